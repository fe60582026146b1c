/*
 * A long press asks, through MainActivity's dialog, whether to remove that entry from the list;
 * returning true consumes the event so no ordinary click follows.
 */
package inde.android.mp3converter;

import android.view.View;
import android.widget.AdapterView;

class FileLongClickListener implements AdapterView.OnItemLongClickListener {
	final MainActivity activity;

	FileLongClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.showRemoveDialog((FileItem) activity.adapter.items.get(position));
		return true;
	}

}

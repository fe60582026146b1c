/*
 * Opens a tapped list entry with an external viewer through MainActivity.openFile: the converted
 * output when the item has been converted, otherwise the source file.
 */
package inde.android.mp3converter;

import android.view.View;
import android.widget.AdapterView;

class FileItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;

	FileItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FileItem item = (FileItem) activity.adapter.items.get(position);

		String path;

		if (item.isConverted()) {
			path = item.getOutputPath();
		} else {
			path = item.getPath();
		}

		activity.openFile(path);
	}

}

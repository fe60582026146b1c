/*
 * Each click advances the stored sort mode to the next of the four, wrapping from 3 (BySize) back
 * to 0 (ByType). It then saves the mode, shows its name, and re-sorts and refreshes the
 * controller's list in place.
 */
package inde.android.mp3converter.sdcardbrowser;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;

class SortButtonListener implements View.OnClickListener {
	private final TextView sortbybt;
	final FileListController owner;
	SortButtonListener(FileListController owner ,TextView sortbybt){
		this.owner = owner;
		this.sortbybt = sortbybt;
	}
	@Override
	public void onClick(View v) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(owner.context);
		SharedPreferences.Editor editor = prefs.edit();
		int lastsort = prefs.getInt("sortby", 0);
		lastsort++;
		lastsort %= owner.sortTypeCount;

		editor.putInt("sortby", lastsort);
		editor.commit();
		sortbybt.setText(owner.sortNames[lastsort]);
		// The static mode is set before sorting so compareTo uses it. The refresh afterwards
		// starts size counting when the new mode is 3.
		FileItem.sortMode = lastsort;
		Collections.sort(owner.files);
		owner.adapter.notifyDataSetChanged();
	}

}

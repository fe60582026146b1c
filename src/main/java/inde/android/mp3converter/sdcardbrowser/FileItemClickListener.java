/*
 * On a row tap, opens a directory and saves the tapped position for the back actions, hands a file
 * to openFile, and otherwise shows a toast.
 */
package inde.android.mp3converter.sdcardbrowser;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;

class FileItemClickListener implements AdapterView.OnItemClickListener {
	final FileListController owner;

	FileItemClickListener(FileListController owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {

		// Reads from the adapter's items, the same list the controller sorts, so pos matches the
		// visible row.
		String path = ((FileItem) owner.adapter.items.get(pos)).getPath();
		File file = new File(path);

		if (file.isDirectory()) {
			// open folder

			owner.loadDirectory(path);

			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(owner.context);
			SharedPreferences.Editor editor = prefs.edit();
			// One shared slot, overwritten each time a folder is opened; both BackButtonListener
			// and the activity's back key read it.
			editor.putInt("back_listviewpos", pos);
			editor.commit();
		} else if (file.isFile()) {
			owner.openFile(path);
		} else {
			Toast.makeText(owner.context,
					"empty directory",
					Toast.LENGTH_SHORT).show();
		}

	}

}

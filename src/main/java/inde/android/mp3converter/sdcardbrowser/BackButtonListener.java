/*
 * When clicked away from the root, moves the controller up one directory and scrolls the list to
 * the position saved under back_listviewpos.
 */
package inde.android.mp3converter.sdcardbrowser;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import java.io.File;

class BackButtonListener implements View.OnClickListener {
	final FileListController owner;
	BackButtonListener(FileListController owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		if (!owner.curPath.equalsIgnoreCase(owner.rootPath)) {
			File myFile = new File(owner.curPath);
			String parentPath = myFile.getParent();

			// loadDirectory replaces the list contents and curPath, so the saved position is
			// applied to the parent's freshly sorted listing. It falls back to 0 when nothing was
			// saved.
			owner.loadDirectory(parentPath);

			SharedPreferences sett = PreferenceManager
					.getDefaultSharedPreferences(owner.context);
			int pos = sett.getInt("back_listviewpos", 0);

			owner.listView.setSelection(pos);
		}
	}

}

/*
 * Opens a storage root in the browser: a click sets the activity's file list root to the path
 * captured at construction, then shows the view flipper's child at index 1.
 */
package inde.android.mp3converter.sdcardbrowser;

import android.view.View;

import inde.android.bugfix.myViewFlipper;

class FolderClickListener implements View.OnClickListener {
	final SdcardMainActivity activity;

	private final String path;

	private final myViewFlipper viewFlipper;

	FolderClickListener(SdcardMainActivity activity, String path,
			myViewFlipper viewFlipper) {
		this.activity = activity;
		this.path = path;
		this.viewFlipper = viewFlipper;
	}

	@Override
	public void onClick(View v) {

		activity.fileList.setRootPath(path);
		viewFlipper.setDisplayedChild(1);
	}

}

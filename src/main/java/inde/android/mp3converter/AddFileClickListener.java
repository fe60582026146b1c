/*
 * Opens the SD-card browser in file-list mode; the selected paths come back to
 * MainActivity.onActivityResult under request code 2, which adds them to the queue.
 */
package inde.android.mp3converter;

import android.content.Intent;
import android.view.View;

import inde.android.mp3converter.sdcardbrowser.SdcardMainActivity;

class AddFileClickListener implements View.OnClickListener {
	final MainActivity activity;

	AddFileClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent i = new Intent(activity, SdcardMainActivity.class);
		i.setAction("add_filelist");
		activity.startActivityForResult(i, 2);
	}

}

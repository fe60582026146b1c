/*
 * Ends the picker with RESULT_OK, returning the current folder as outputpath and the selected
 * paths as filelist.
 */
package inde.android.mp3converter.sdcardbrowser;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class OkClickListener implements View.OnClickListener {

	final SdcardMainActivity activity;

	OkClickListener(SdcardMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent it = new Intent();
		it.putExtra("outputpath", activity.fileList.getCurPath());

		// Removes the last character of a non-empty selection in the shared buffer itself, not in
		// a copy; an empty selection is sent as an empty string.
		if (activity.selectedPaths.length() > 0)
			activity.selectedPaths.setLength(activity.selectedPaths.length() - 1);
		it.putExtra("filelist", activity.selectedPaths.toString());

		activity.setResult(Activity.RESULT_OK, it);
		activity.finish();
	}

}

/*
 * Runs on the main thread and turns messages from EncodeThread into UI work: a success refreshes
 * the list and starts the next queued file with the settings carried in the message bundle, while
 * a failure only shows a toast, so no further file is started from it.
 */
package inde.android.mp3converter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ConvertHandler extends Handler {
	final MainActivity activity;

	ConvertHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 10: refresh list, 11: encode succeeded, 14: encode failed
		if (msg.what == 10) {
			activity.updateEmptyView();

		} else if (msg.what == 11) {

			activity.updateEmptyView();
			Bundle data = msg.getData();
			int hz = data.getInt("hz");
			int kbps = data.getInt("kbps");
			int channels = data.getInt("channels");
			activity.convertNext(hz, kbps, channels);

		} else if (msg.what == 14) {
			Bundle data = msg.getData();
			String fileName = data.getString("name");

			Toast.makeText(activity, fileName + " converter failed", Toast.LENGTH_SHORT)
					.show();
		}
	}
}

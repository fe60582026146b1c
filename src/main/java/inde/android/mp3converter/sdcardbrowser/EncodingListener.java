package inde.android.mp3converter.sdcardbrowser;

import android.os.Handler;
import android.os.Message;

class EncodingListener implements it.sauronsoftware.jave.d {

	private final inde.android.mp3converter.FileItem progressListener;
	private final Handler handler;

	EncodingListener(inde.android.mp3converter.FileItem listener,
			Handler handler) {
		this.progressListener = listener;
		this.handler = handler;
	}

	@Override
	public void a(String message) {
	}

	/**
	 * Stores progress on the FileItem before posting the what=10 message, so the handler reads the
	 * new value. The other callbacks ignore their events.
	 */
	@Override
	public void a(int progress) {
		progressListener.setProgress(progress);

		Message message = new Message();
		message.what = 10;
		handler.sendMessage(message);
	}

	@Override
	public void a(it.sauronsoftware.jave.g info) {

	}
}

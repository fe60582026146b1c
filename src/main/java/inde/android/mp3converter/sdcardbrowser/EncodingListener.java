/*
 * Passes encoder progress to the UI: each progress callback stores the value on the item, then
 * sends the handler a message whose what is 10, so the handler's thread can react.
 */
package inde.android.mp3converter.sdcardbrowser;

import android.os.Handler;
import android.os.Message;

class EncodingListener implements it.sauronsoftware.jave.EncoderProgressListener {

	private final inde.android.mp3converter.FileItem item;
	private final Handler handler;

	EncodingListener(inde.android.mp3converter.FileItem item,
			Handler handler) {
		this.item = item;
		this.handler = handler;
	}

	@Override
	public void message(String message) {
	}

	@Override
	public void progress(int progress) {
		item.setProgress(progress);

		Message message = new Message();
		message.what = 10;
		handler.sendMessage(message);
	}

	@Override
	public void sourceInfo(it.sauronsoftware.jave.MultimediaInfo info) {

	}
}

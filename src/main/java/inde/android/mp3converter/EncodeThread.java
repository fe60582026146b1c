/*
 * Encodes one queued FileItem on a background thread and reports back through MainActivity's
 * handler. On success it fills the item's progress, size, duration and output path, then posts
 * message 11 with the settings used, which makes the handler start the next file. Any other
 * outcome, an aborted run included, resets progress to 0 and posts message 14 with the source
 * path.
 */
package inde.android.mp3converter;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import inde.android.mp3converter.sdcardbrowser.FileUtils;

import java.io.File;
import java.io.IOException;

class EncodeThread extends Thread {
	private final int sampleRate;
	private final FileItem item;
	private final int bitrate;
	private final int channels;
	final MainActivity activity;

	EncodeThread(MainActivity activity, FileItem item, int hz, int kbps, int channels) {
		this.activity = activity;
		this.item = item;
		this.sampleRate = hz;
		this.bitrate = kbps;
		this.channels = channels;
	}

	@Override
	public void run() {
		File file = new File(activity.outputPath);
		// mkdir creates only the last directory level and does nothing if it already exists.
		file.mkdir();
		// Dots, commas and brackets become underscores; for example, a base name a.b[1] becomes
		// a_b_1_.
		String outPutFileName = FileUtils.getBaseName(
				item.getPath()).replace(".", "_");

		outPutFileName = outPutFileName.replace(",", "_");

		outPutFileName = outPutFileName.replace("[", "_");

		outPutFileName = outPutFileName.replace("]", "_");

		String sourceFilePath = item.getPath();

		File cachedfile;

		// A sample rate of 0 is the extract preset, which writes a temporary _audio.mp4 that is
		// renamed further down; other presets put the settings into the name, for example
		// a_b_1__44100hz128kbps2c.mp3.
		if (sampleRate == 0) {
			cachedfile = new File(activity.outputPath + "/" + outPutFileName
					+ "_audio.mp4");
		} else {
			cachedfile = new File(activity.outputPath + "/" + outPutFileName + "_"
					+ sampleRate + "hz" + bitrate + "kbps" + channels + "c"
					+ ".mp3");
		}

		it.sauronsoftware.jave.Encoder result = FileUtils
				.encodeAudio(activity, activity.handler, sourceFilePath, cachedfile,
						activity.filesPath, item, sampleRate, bitrate,
						channels);

		// 11: encode succeeded
		if (result.getResult() == 11
				&& !result.isAborted()) {

			item.setProgress(1000);
			item.setConverted(true);
			item.setSize(cachedfile.length());
			// MediaPlayer reports milliseconds, so 185400 becomes a duration of 185 seconds; if
			// preparing fails the old duration stays, and the player is released either way.
			MediaPlayer player = new MediaPlayer();
			try {
				player.setDataSource(cachedfile.getAbsolutePath());

				player.prepare();
				item.setDuration(player.getDuration() / 1000);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				player.release();
			}

			// rename file
			if (sampleRate == 0) {

				// The decoder name reported for the source goes into the final .mp3 name; without
				// it the name ends in _audio.mp3, and if renameTo fails the output path stays on
				// the .mp4 file.
				String desc = null;
				try {
					desc = result.info.getAudio().getDecoder();
				} catch (Exception e) {
					e.printStackTrace();
					desc = null;
				}

				File newName = null;
				if (desc != null) {
					newName = new File(activity.outputPath + "/" + outPutFileName
							+ "_audio_" + desc + ".mp3");
				} else {
					newName = new File(activity.outputPath + "/" + outPutFileName
							+ "_audio" + ".mp3");
				}

				if (cachedfile.renameTo(newName)) {
					item.setOutputPath(newName.getAbsolutePath());
				} else {
					item.setOutputPath(cachedfile.getAbsolutePath());
				}
			} else {
				item.setOutputPath(cachedfile.getAbsolutePath());
			}

			// The settings travel back so ConvertHandler can call convertNext with exactly the
			// ones this file used.
			Message msg = new Message();
			msg.what = 11;

			Bundle bundle = new Bundle();
			bundle.putInt("hz", sampleRate);
			bundle.putInt("kbps", bitrate);
			bundle.putInt("channels", channels);
			msg.setData(bundle);

			activity.handler.sendMessage(msg);
			Log.d("tag", "ENCODE_SUCCESSFUL");

		} else {

			item.setProgress(0);

			Message msg = new Message();
			// 14: encode failed
			msg.what = 14;

			Bundle bundle = new Bundle();
			bundle.putString("name", item.getPath());

			msg.setData(bundle);

			activity.handler.sendMessage(msg);

		}
	}
}

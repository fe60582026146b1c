/*
 * Static helpers for the file browser and the converter. prepareFFmpeg copies a bundled asset to
 * dir/ffmpeg and marks it executable. encodeAudio gives a dir to an FfmpegLocator, builds MP3
 * attributes, runs a jave Encoder and sends progress to a Handler. The other methods read storage,
 * folder contents, names, dates and the app version.
 */
package inde.android.mp3converter.sdcardbrowser;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;

import inde.android.mp3converter.MainActivity;
import inde.android.mp3converter.FfmpegLocator;

import it.sauronsoftware.jave.AudioAttributes;
import it.sauronsoftware.jave.EncoderException;
import it.sauronsoftware.jave.EncodingAttributes;
import it.sauronsoftware.jave.InputFormatException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class FileUtils {

	/**
	 * Returns true once the process has started and been waited for, whatever its exit status;
	 * only a failure to start it or an interrupted wait returns false.
	 */
	private static boolean runCommand(String cmd) {

		boolean result = false;

		try {
			Process p = Runtime.getRuntime().exec(cmd);
			p.waitFor();
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static boolean prepareFFmpeg(Context context, String dir) {

		boolean result;

		result = FileUtils.copyAsset("ffmpeg_armv4_mp3_a1", dir + "/ffmpeg",
				context);

		// chmod runs only after a successful copy, and false from either step is what gets
		// returned.
		if (result) {
			result = FileUtils.runCommand("chmod 755 " + dir + "/ffmpeg");

			Log.d("prepareFFmpeg", "prepareFFmpeg succeed");
		}

		return result;

	}

	/**
	 * Streams the asset into target in 4096-byte chunks, truncating any file already there, and
	 * returns true only if every read, write and close succeeded.
	 */
	private static boolean copyAsset(String filename, String target,
			Context context) {

		boolean result = false;
		InputStream is = null;
		FileOutputStream fileOutputStream = null;

		try {
			is = context.getAssets().open(filename);

			fileOutputStream = new FileOutputStream(target);

			byte[] buffer = new byte[4096];
			while (true) {
				int count = is.read(buffer);
				if (count > 0) {
					fileOutputStream.write(buffer, 0, count);
				} else {
					break;
				}
			}

			fileOutputStream.close();
			is.close();

			Log.d("ffmpeg", "ffmpeg copy file done");

			result = true;
		} catch (IOException e) {
			e.printStackTrace();
			// Closes what a failed read or write left open.
			try {
				if (fileOutputStream != null)
					fileOutputStream.close();
				if (is != null)
					is.close();
			} catch (IOException e2) {
			}
		}

		return result;
	}

	public static String getFileExtension(String returnStr) {

		if (returnStr.indexOf("?") > -1)
			returnStr = returnStr.substring(0, returnStr.indexOf("?"));
		if (returnStr.lastIndexOf(".") == -1)
			returnStr = ".txt";
		else {
			returnStr = returnStr.substring(returnStr.lastIndexOf("."));

			// Cuts what trails the extension: ".mp3%20x" gives ".mp3", and a dot in an earlier
			// segment, as in "a.b/c", leaves ".b".
			if (returnStr.indexOf("%") > -1)
				returnStr = returnStr.substring(0, returnStr.indexOf("%"));
			if (returnStr.indexOf("/") > -1)
				returnStr = returnStr.substring(0, returnStr.indexOf("/"));

			returnStr = returnStr.toLowerCase();
		}

		return returnStr;
	}

	/**
	 * Returns the directories beside the external storage directory, that is the children of its
	 * parent, as absolute paths; the raw list holds Strings.
	 */
	public static ArrayList getStoragePaths() {

		ArrayList<String> names = new ArrayList<String>();

		File sdcard = Environment.getExternalStorageDirectory();

		File parentDir = sdcard.getParentFile();

		// A parent that can't be listed, as on newer devices, gives the storage directory alone.
		File[] children = parentDir.listFiles();
		if (children == null) {
			names.add(sdcard.getAbsolutePath());
			return names;
		}

		for (File child : children) {
			if (child.isDirectory())
				names.add(child.getAbsolutePath());
		}

		return names;

	}

	/**
	 * Builds one entry per child of folder in listFiles order, unsorted; a missing or unreadable
	 * folder gives an empty list, and folders get no size or count here.
	 */
	public static ArrayList listFileItems(String folder) {

		ArrayList<FileItem> names = new ArrayList<FileItem>();

		File dir = new File(folder);

		File[] files = dir.listFiles();
		if (files == null)
			return names;

		for (File file : files) {

			FileItem item = new FileItem();
			item.setPath(file.getAbsolutePath());
			item.setDate(file.lastModified());

			// type 0 is a file, type 1 a folder
			if (file.isFile()) {
				item.setType(0);
				item.setSize(file.length());
				item.setItemCount(1);
			} else {
				item.setType(1);
			}

			names.add(item);
		}

		return names;

	}

	/**
	 * Returns {count, bytes}: a file gives {1, length}, a folder gives its direct child count with
	 * size 0 rather than a recursive total, and a missing or unlistable path gives {0, 0}.
	 */
	public static long[] getItemCountAndSize(String path) {

		long[] result = new long[2];

		File file = new File(path);

		if (file.isFile()) {
			result[0] = 1;
			result[1] = file.length();
		} else if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children == null)
				return result;

			result[0] = children.length;
			result[1] = 0;
		}

		return result;
	}

	/**
	 * Uses the device's default time zone, so 0 ms gives "1970/01/01" under UTC but "1969/12/31"
	 * west of it.
	 */
	public static String formatDate(long ms) {

		Calendar calen = Calendar.getInstance();
		calen.setTimeInMillis(ms);

		int year = calen.get(Calendar.YEAR);
		int month = calen.get(Calendar.MONTH) + 1;
		int day = calen.get(Calendar.DAY_OF_MONTH);

		String strYear = String.format("%04d", year);
		String strMonth = String.format("%02d", month);
		String strDay = String.format("%02d", day);

		return strYear + "/" + strMonth + "/" + strDay;

	}

	/**
	 * Returns {total, available} in whole megabytes for the file system holding path, rounded
	 * down; any exception is logged and leaves {0, 0}.
	 */
	public static long[] getStorageSizes(String path) {

		long[] result = new long[2];

		try {
			StatFs stat = new StatFs(path);
			// Casting before multiplying keeps the product in long: 4096-byte blocks times
			// 1,000,000 is 4,096,000,000 bytes, past the int limit, and ends as 3906 MB.
			long total = (long) stat.getBlockSize() * (long) stat.getBlockCount();
			long avail = (long) stat.getBlockSize()
					* (long) stat.getAvailableBlocks();
			result[0] = total / 1024 / 1024;// 总存储
			result[1] = avail / 1024 / 1024;// 可用存储

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * Keeps what follows the last slash: "/a/b.mp4" gives "b.mp4", a trailing slash gives "", and
	 * a path without a slash is returned unchanged.
	 */
	public static String getFileName(String path) {

		int i;

		if ((i = path.lastIndexOf("/")) != -1)
			path = path.substring(i + 1);

		return path;
	}

	/**
	 * The file's name without its folder and its last extension: "/a/my.song.mp4" gives
	 * "my.song".
	 */
	public static String getBaseName(String path) {

		String name = getFileName(path);
		int i;

		// A name without a dot is returned whole, and ".hidden" gives "" because its only dot is
		// at index 0.
		if ((i = name.lastIndexOf(".")) != -1)
			name = name.substring(0, i);

		return name;
	}

	public static String getVersionName(Context myapp) {

		// Returned only when the package lookup throws; otherwise the manifest's versionName is
		// returned as read.
		String versionName = "1.0";

		try {
			PackageInfo info = myapp.getPackageManager().getPackageInfo(
					myapp.getPackageName(), 0);

			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	/**
	 * Stores the encoder in MainActivity.runningEncoder before encoding, so the activity holds it
	 * for the whole call, and returns it with result 11 on success or 14 after a caught failure.
	 */
	public static it.sauronsoftware.jave.Encoder encodeAudio(
			Context context, final Handler handler, final String source,
			final File target, final String dir,
			final inde.android.mp3converter.FileItem item, int samplingRate,
			int bitRate, int channels) {

		/* PREPARE SOME VARIABLES */
		EncodingAttributes attrs = new EncodingAttributes();
		AudioAttributes audio = new AudioAttributes();

		// A samplingRate of 0 gives a null codec and sets no format, bit rate, channel count or
		// sampling rate.
		if (samplingRate == 0)
			audio.setCodec(null);
		else {

			/* AUDIO CODEC. */
			audio.setCodec("libmp3lame");
			// bitRate arrives in kbps, so 128 becomes 128000.
			audio.setBitRate(bitRate * 1000);
			audio.setChannels(channels);
			audio.setSamplingRate(samplingRate);
			attrs.setFormat("mp3");

		}

		attrs.setAudioAttributes(audio);

		/* PERFORM ENCODING. */

		it.sauronsoftware.jave.Encoder encoder = new it.sauronsoftware.jave.Encoder(
				new FfmpegLocator(dir));

		((MainActivity) context).runningEncoder = encoder;

		// context must be a MainActivity, since the encoder is stored there before this point.
		// Each of the three caught exceptions is logged and followed by encoder.setResult(14)
		// instead of setResult(11). Other exceptions propagate.
		try {
			encoder.encode(source, target, attrs, new EncodingListener(
					item, handler));

			encoder.setResult(11);

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			encoder.setResult(14);
		} catch (InputFormatException e) {
			e.printStackTrace();
			encoder.setResult(14);
		} catch (EncoderException e) {
			e.printStackTrace();
			encoder.setResult(14);
		}

		return encoder;
	}

}

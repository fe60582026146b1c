package inde.android.mp3converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Does for the tests what the host and the user do: makes media with ffmpeg, hands the browser's
 * result back, and runs the main looper while background work goes on.
 */
public final class TestHost {

	/**
	 * Makes a file in external storage with ffmpeg, from the given input arguments.
	 */
	static String make(String name, String... args) throws Exception {
		String path = new File(Environment.getExternalStorageDirectory(), name).getPath();
		// -v error limits output to errors, and -y overwrites a file left from an earlier run.
		List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
		cmd.addAll(Arrays.asList(args));
		cmd.add(path);
		// inheritIO shows ffmpeg's errors in the test log, and a non-zero exit fails the test at
		// once.
		assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
		return path;
	}

	/**
	 * Taps Add files and hands back the browser's result with these paths.
	 */
	static void add(MainActivity a, String... paths) {
		a.findViewById(R.id.main_addinputfile).performClick();
		// Passing this exact intent to receiveResult lets Robolectric match the request code
		// MainActivity is waiting for.
		Intent sent = shadowOf(a).getNextStartedActivity();
		assertEquals("add_filelist", sent.getAction());
		// Paths are joined with commas, so no path may contain one.
		shadowOf(a).receiveResult(sent, Activity.RESULT_OK,
				new Intent().putExtra("filelist", String.join(",", paths)));
	}

	/**
	 * Runs the main looper until the condition holds, for two minutes at most.
	 */
	public static void until(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 120000;
		while (true) {
			// Runs the messages that background threads posted; without it their results never
			// reach the views.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Checked after the condition, so a condition that holds at the deadline still passes.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/**
	 * Presses and releases the back key.
	 */
	public static void back(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}
}

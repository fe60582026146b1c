/*
 * Launches MainActivity and checks what a first start shows: the output folder under external
 * storage, the Extract preset and the empty-list hint. It also checks that ffmpeg was placed,
 * executable, in the app's files folder with the "ffmpegready" preference set, and which of the
 * two ad views is visible for the device's locale.
 */
package inde.android.mp3converter;

import static inde.android.mp3converter.TestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * Starts the app as its launcher does; run alone, it is the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsDefaultsAndInstallsFfmpeg() {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/mp3converter", text(a, R.id.main_outputpath));
		assertEquals("Extract Quality(Auto)", text(a, R.id.main_presets));
		assertEquals(View.VISIBLE, a.findViewById(R.id.main_emptylist).getVisibility());
		// Checked straight after setup, with no looper idling, so the install has finished by the
		// time setup returns.
		assertTrue(new File(a.getFilesDir(), "ffmpeg").canExecute());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("ffmpegready", false));
		assertEquals(View.VISIBLE, a.findViewById(R.id.googleadView).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.hodoadView).getVisibility());
	}

	/**
	 * Under the zh-rTW locale, the ad view shown flips from googleadView to hodoadView.
	 */
	@Test
	@Config(qualifiers = "zh-rTW")
	public void taiwanShowsHodoAd() {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		assertEquals(View.VISIBLE, a.findViewById(R.id.hodoadView).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.googleadView).getVisibility());
	}
}

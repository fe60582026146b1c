/*
 * Tests the main list screen under Robolectric without running ffmpeg. Before each test, two empty
 * files in external storage are added through TestHost's simulated browser result. The tests cover
 * preset cycling, what tapping a row opens, removing one row or clearing all rows while keeping
 * the files, the double back press to exit, and how converted rows format size and duration.
 */
package inde.android.mp3converter;

import static inde.android.mp3converter.TestHost.add;
import static inde.android.mp3converter.TestHost.back;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainListTest {

	MainActivity a;
	ListView list;
	File one;
	File two;

	@Before
	public void start() throws Exception {
		a = Robolectric.setupActivity(MainActivity.class);
		list = a.findViewById(R.id.main_filelist);
		one = new File(Environment.getExternalStorageDirectory(), "one.mp3");
		two = new File(Environment.getExternalStorageDirectory(), "two.wav");
		// createNewFile returns false for an existing file, so this fails if either file was
		// already there.
		assertTrue(one.createNewFile() && two.createNewFile());
		add(a, one.getPath(), two.getPath());
	}

	FileItem item(int i) {
		return (FileItem) a.fileList.get(i);
	}

	/**
	 * Checks the newest dialog's title, presses its positive button, then idles the main looper so
	 * posted work ends before the caller asserts.
	 */
	AlertDialog confirm(String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void presetsStepAndWrap() {
		TextView presets = a.findViewById(R.id.main_presets);
		presets.performClick();
		// The first click moves off the default Extract preset; six clicks in all bring it back to
		// Extract.
		assertEquals("Economy Quality(22050HZ, 64kbps, Mono)", presets.getText());
		for (int i = 0; i < 5; i++) {
			presets.performClick();
		}
		assertEquals("Extract Quality(Auto)", presets.getText());
	}

	@Test
	public void tapViewsTheSourceOrOnceConvertedTheOutput() {
		// An unconverted row opens its source file; a .mp3 is sent as audio/mpeg.
		list.performItemClick(null, 0, 0);
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("audio/mpeg", view.getType());
		assertEquals(one.getPath(), view.getData().getPath());

		// Once a row is marked converted, a tap opens its output path instead.
		item(1).setConverted(true);
		item(1).setOutputPath("/out/two_audio_aac.mp3");
		list.performItemClick(null, 1, 1);
		assertEquals("/out/two_audio_aac.mp3", shadowOf(a).getNextStartedActivity().getData().getPath());

		// With activity checking on, startActivity fails when nothing resolves the intent, which
		// brings out the app's "No handler" toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		list.performItemClick(null, 0, 0);
		assertEquals("No handler for this type of file.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longPressRemovesThatRowOnly() {
		// Calls the long-click listener directly for position 0, the row for one.mp3.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		AlertDialog dialog = confirm("Remove this item?");
		assertEquals("only remove list, not delete file", shadowOf(dialog).getMessage());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(two.getPath(), item(0).getPath());
		assertTrue(one.exists());
	}

	@Test
	public void clearEmptiesTheListAndKeepsTheFiles() {
		a.findViewById(R.id.main_removelist).performClick();
		confirm("Clear the list?");
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.main_emptylist).getVisibility());
		assertTrue(one.exists() && two.exists());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		// The first press only shows the hint. After 2000 ms the window has passed, so the next
		// press counts as a first press again, and only the third press, made at once, finishes
		// the activity.
		back(a);
		assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		ShadowToast.reset();
		back(a);
		assertFalse(a.isFinishing());
		assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
		back(a);
		assertTrue(a.isFinishing());
	}

	@Test
	public void convertedRowsShowSizeAndDuration() {
		// 1048576 / 1024 = 1024.0 KB. 1536000 / 1048576 = 1.46484375 MB, shown cut to 1.464.
		// 2147483648 is exactly 2 GB and needs a long. The durations are in seconds: 65 s is
		// 01:05, and 3725 s is 1 h 2 min 5 s, shown with an hour field.
		long[] sizes = { 1048576, 1536000, 2147483648L };
		int[] durations = { 5, 65, 3725 };
		String[] sizeTexts = { "1024.0 KB", "1.464 MB", "2.0 GB" };
		String[] durationTexts = { "00:05", "01:05", "01:02:05" };
		// Appends a third row to the two added in start, so rows 0 to 2 exist.
		add(a, "/x/three.mp4");
		for (int i = 0; i < 3; i++) {
			item(i).setConverted(true);
			item(i).setSize(sizes[i]);
			item(i).setDuration(durations[i]);
			View row = a.adapter.getView(i, null, list);
			assertEquals(sizeTexts[i], ((TextView) row.findViewById(R.id.mp3item_mp3size)).getText());
			assertEquals(durationTexts[i], ((TextView) row.findViewById(R.id.mp3item_mp3dura)).getText());
		}
	}
}

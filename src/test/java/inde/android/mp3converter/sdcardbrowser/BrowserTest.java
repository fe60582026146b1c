/*
 * Tests SdcardMainActivity started from the intent MainActivity sends for either the output-path
 * button or the add-files button. Before each test, a music folder is built with a subfolder m
 * holding two files and three files of chosen sizes and dates, and the storage's StatFs figures
 * are registered. The helpers open the storage page, then music, and read rows through the
 * browser's FileListController adapter. The tests cover the storage list, climbing back by button
 * and key, sort cycling saved in preferences, viewing a file, and results returned to
 * MainActivity.
 */
package inde.android.mp3converter.sdcardbrowser;

import static inde.android.mp3converter.TestHost.back;
import static inde.android.mp3converter.TestHost.text;
import static inde.android.mp3converter.TestHost.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import inde.android.mp3converter.MainActivity;
import inde.android.mp3converter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * The browser as MainActivity starts it, on folders and files made here.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

	MainActivity main;
	Intent sent;
	File root;
	File music;

	/**
	 * The month here is 1-based, while Calendar's is 0-based. Seconds and milliseconds keep the
	 * current time's values, since set does not clear them.
	 */
	static long day(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.set(year, month - 1, day, 12, 0);
		return c.getTimeInMillis();
	}

	/**
	 * Writes size zero bytes, then sets the modification time so the date and size sorts have
	 * fixed values.
	 */
	static File file(File dir, String name, int size, long date) throws Exception {
		File f = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[size]);
		}
		f.setLastModified(date);
		return f;
	}

	@Before
	public void files() throws Exception {
		main = Robolectric.setupActivity(MainActivity.class);
		root = Environment.getExternalStorageDirectory();
		// 4 GB, 1 GB of it free
		ShadowStatFs.registerStats(root, 1048576, 262144, 262144);
		music = new File(root, "music");
		File m = new File(music, "m");
		m.mkdirs();
		file(m, "x", 1, 0);
		file(m, "y", 1, 0);
		// Set after x and y are written, because creating them changes the folder's modification
		// time.
		m.setLastModified(day(2024, 3, 2));
		file(music, "z.mp3", 1000, day(2024, 3, 1));
		file(music, "c.txt", 0, day(2024, 3, 3));
		file(music, "a.mp3", 3000, day(2024, 3, 5));
	}

	/**
	 * Clicks the button in MainActivity, captures the intent it starts, and builds the browser
	 * from that intent through its full startup.
	 */
	SdcardMainActivity browse(int button) {
		main.findViewById(button).performClick();
		sent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(SdcardMainActivity.class, sent).setup().get();
	}

	/**
	 * Opens the only storage, then the folder music in it.
	 */
	static FileListController openMusic(SdcardMainActivity b) {
		((LinearLayout) b.findViewById(R.id.setting_scrollbody)).getChildAt(0).performClick();
		// Row 0 at the storage root is music, so this tap enters it and flips to the browsing
		// page.
		tap(b.fileList, 0);
		return b.fileList;
	}

	static View row(FileListController c, int i) {
		return c.adapter.getView(i, null, c.listView);
	}

	/**
	 * Passes a freshly built row as the clicked view, the way a real tap would.
	 */
	static void tap(FileListController c, int i) {
		c.listView.performItemClick(row(c, i), i, i);
	}

	static String[] names(FileListController c) {
		String[] names = new String[c.files.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = FileUtils.getFileName(((FileItem) c.files.get(i)).getPath());
		}
		return names;
	}

	@Test
	public void listsTheStoragesThatReportSpace() {
		SdcardMainActivity b = browse(R.id.main_browser_outputpath);
		assertEquals("select_outputpath", sent.getAction());
		assertEquals("SDcard Browser 1.0", text(b, R.id.setting_title));
		LinearLayout body = b.findViewById(R.id.setting_scrollbody);
		assertEquals(1, body.getChildCount());
		View storage = body.getChildAt(0);
		assertEquals(root.getAbsolutePath(), text(storage, R.id.sdcarditem_path));
		// The bar works in MB: max 4096 is the 4 GB total, and progress 3072 is the 3 GB in use.
		assertEquals("Free:1.0GB", text(storage, R.id.sdcarditem_availsize));
		assertEquals("Total:4.0GB", text(storage, R.id.sdcarditem_totalsize));
		ProgressBar used = storage.findViewById(R.id.sdcarditem_progress);
		assertEquals(4096, used.getMax());
		assertEquals(3072, used.getProgress());
		// Runs the pending layout so the flipper has been measured.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(b.viewFlipper.getHeight() > 0);
	}

	@Test
	public void browsesFoldersAndClimbsBack() throws Exception {
		SdcardMainActivity b = browse(R.id.main_browser_outputpath);
		FileListController c = openMusic(b);
		assertEquals(1, b.viewFlipper.getDisplayedChild());
		// This is the order under the default sort, stored as 0.
		assertArrayEquals(new String[] { "m", "z.mp3", "c.txt", "a.mp3" }, names(c));
		View folder = row(c, 0);
		View song = row(c, 1);
		assertEquals("m", text(folder, R.id.fileitem_path));
		assertEquals("2024/03/01", text(song, R.id.fileitem_date));
		assertEquals(music.getPath() + "  -  ", text(b, R.id.filelist_curdir));
		// Item counts and sizes arrive from background work, so the looper is run until they
		// appear: m holds 2 items, 1000 bytes show as 0.976 KB, and music holds 4 entries.
		until(() -> text(folder, R.id.fileitem_size_items).equals("2 items")
				&& text(song, R.id.fileitem_size_items).equals("0.976 KB")
				&& text(b, R.id.filelist_curdirsize).equals(music.getPath() + "  -  4 items"));

		// The back button climbs to the parent, the storage root.
		b.findViewById(R.id.filelist_back).performClick();
		assertEquals(root.getAbsolutePath(), c.getCurPath());
		tap(c, 0);
		// Tapping row 0 re-enters music. The back key then climbs to the root, a second press at
		// the root flips back to the storage page, and a third press finishes the activity.
		back(b);
		assertEquals(root.getAbsolutePath(), c.getCurPath());
		back(b);
		assertEquals(0, b.viewFlipper.getDisplayedChild());
		back(b);
		assertTrue(b.isFinishing());
	}

	@Test
	public void sortCyclesAndSortsBySizeOnceEverySizeIsKnown() throws Exception {
		FileListController c = openMusic(browse(R.id.main_browser_outputpath));
		TextView sortType = c.rootView.findViewById(R.id.filelist_sorttype);
		// Each click moves to the next sort and saves its index. ByName sorts names descending,
		// ByDate puts the newest first (Mar 5, 3, 2, 1), and BySize puts the largest first (3000,
		// 1000, then m and c.txt). The fourth click returns to ByType, stored as 0.
		String[][] orders = { { "z.mp3", "m", "c.txt", "a.mp3" }, { "a.mp3", "c.txt", "m", "z.mp3" },
				{ "a.mp3", "z.mp3", "m", "c.txt" }, { "m", "z.mp3", "c.txt", "a.mp3" } };
		String[] sortNames = { "ByName", "ByDate", "BySize", "ByType" };
		for (int i = 0; i < 4; i++) {
			c.rootView.findViewById(R.id.filelist_bt_sorttype).performClick();
			assertEquals(sortNames[i], sortType.getText());
			assertEquals((i + 1) % 4, PreferenceManager.getDefaultSharedPreferences(c.context).getInt("sortby", 0));
			String[] order = orders[i];
			// Sizes are filled in the background, so the looper runs until the rows settle into
			// the expected order.
			until(() -> java.util.Arrays.equals(order, names(c)));
		}
	}

	@Test
	public void tappingAFileViewsItWithItsType() throws Exception {
		SdcardMainActivity b = browse(R.id.main_addinputfile);
		FileListController c = openMusic(b);
		// Row 3 is a.mp3 in the default order.
		tap(c, 3);
		Intent view = shadowOf(b).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("audio/mpeg", view.getType());
		assertEquals(new File(music, "a.mp3").getPath(), view.getData().getPath());

		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(c, 3);
		assertEquals("No handler for this type of file.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void doneReturnsTheCurrentFolderAsTheOutputPath() throws Exception {
		SdcardMainActivity b = browse(R.id.main_browser_outputpath);
		// In output-path mode the add button is hidden, and file rows show no checkbox.
		assertEquals(View.GONE, b.findViewById(R.id.sdcardmain_addfile).getVisibility());
		FileListController c = openMusic(b);
		assertEquals(View.GONE, row(c, 1).findViewById(R.id.fileitem_selected).getVisibility());
		// Done returns the current folder. Robolectric does not deliver results by itself, so the
		// result is handed back to MainActivity by hand.
		b.findViewById(R.id.sdcardmain_done).performClick();
		assertTrue(b.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
		shadowOf(main).receiveResult(sent, Activity.RESULT_OK, shadowOf(b).getResultIntent());
		assertEquals(music.getPath(), text(main, R.id.main_outputpath));
	}

	@Test
	public void checkedFilesAreAddedToTheMainList() throws Exception {
		SdcardMainActivity b = browse(R.id.main_addinputfile);
		assertEquals("add_filelist", sent.getAction());
		FileListController c = openMusic(b);
		((CheckBox) row(c, 1).findViewById(R.id.fileitem_selected)).setChecked(true);
		((CheckBox) row(c, 3).findViewById(R.id.fileitem_selected)).setChecked(true);
		// Folder rows never show a checkbox, so only files can be added.
		assertEquals(View.GONE, row(c, 0).findViewById(R.id.fileitem_selected).getVisibility());
		b.findViewById(R.id.sdcardmain_addfile).performClick();
		// The toast counts the checked files, here z.mp3 and a.mp3.
		assertEquals("add 2 items", ShadowToast.getTextOfLatestToast());
		b.findViewById(R.id.sdcardmain_done).performClick();
		shadowOf(main).receiveResult(sent, Activity.RESULT_OK, shadowOf(b).getResultIntent());
		ListView list = main.findViewById(R.id.main_filelist);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(new File(music, "a.mp3").getPath(),
				text(list.getAdapter().getView(1, null, list), R.id.mp3item_sourcename));
		assertEquals(View.GONE, main.findViewById(R.id.main_emptylist).getVisibility());
		// Lays out the list so both added rows exist as child views.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.getHeight() > 0);
		assertEquals(2, list.getChildCount());
	}
}

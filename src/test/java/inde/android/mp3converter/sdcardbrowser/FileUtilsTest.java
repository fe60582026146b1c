/*
 * Tests FileUtils' path and date helpers, its item count and size for a file, a folder and a
 * missing path, and storage discovery. For discovery, a Robolectric shadow points external storage
 * at a path under the temp folder, and the storage must then be reported on its own.
 */
package inde.android.mp3converter.sdcardbrowser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

	/**
	 * Built under java.io.tmpdir and not created by these tests.
	 */
	static final File STORAGE = new File(System.getProperty("java.io.tmpdir"), "storage/emulated/0");

	/** Storage whose parent can't be listed, as /storage/emulated on newer devices. */
	@Implements(Environment.class)
	public static class UnlistedStorage {
		@Implementation
		protected static File getExternalStorageDirectory() {
			return STORAGE;
		}
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void extensionIsLowercasedWithItsDotAndCutAtQueryOrPath() {
		// Expected behavior: the extension is lowercased and keeps its dot, it stops at '?' or
		// '%', a dot in a folder name counts when the last segment has none, and a path with no
		// dot at all gets ".txt".
		assertEquals(".mp3", FileUtils.getFileExtension("/a/Song.MP3?x=1"));
		assertEquals(".mp3", FileUtils.getFileExtension("/a/song.mp3%20"));
		assertEquals(".b", FileUtils.getFileExtension("a.b/c"));
		assertEquals(".txt", FileUtils.getFileExtension("/a/readme"));
	}

	@Test
	public void namesDropTheFolderAndTheBaseNameTheLastExtension() {
		assertEquals("my.song.mp4", FileUtils.getFileName("/a/my.song.mp4"));
		assertEquals("my.song", FileUtils.getBaseName("/a/my.song.mp4"));
		assertEquals("readme", FileUtils.getBaseName("/a.b/readme"));
	}

	@Test
	public void dateIsYearMonthDay() {
		assertEquals("2024/03/05", FileUtils.formatDate(BrowserTest.day(2024, 3, 5)));
	}

	@Test
	public void countAndSizeOfFilesFoldersAndMissingPaths() throws Exception {
		File f = tmp.newFile("f");
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[10]);
		}
		tmp.newFolder("d");
		// A file is one item of its own size. The temp root holding f and the empty folder d gives
		// 2 items with size 0, and a missing path gives zeros.
		assertArrayEquals(new long[] { 1, 10 }, FileUtils.getItemCountAndSize(f.getPath()));
		assertArrayEquals(new long[] { 2, 0 }, FileUtils.getItemCountAndSize(tmp.getRoot().getPath()));
		assertArrayEquals(new long[] { 0, 0 }, FileUtils.getItemCountAndSize(tmp.getRoot() + "/none"));
	}

	@Test
	@Config(shadows = UnlistedStorage.class)
	public void storageWhoseParentCantBeListedIsListedAlone() {
		// Only the shadowed storage path is returned, with nothing from its parent.
		assertEquals(Arrays.asList(STORAGE.getAbsolutePath()), FileUtils.getStoragePaths());
	}
}

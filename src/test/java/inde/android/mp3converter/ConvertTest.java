/*
 * Drives MainActivity's Convert button under Robolectric against real ffmpeg and ffprobe on the
 * host. TestHost makes the source files, feeds them in as if chosen in the browser, and runs the
 * main looper until background conversions report back. The tests check output names and encoded
 * stream parameters, how converted rows look, what Stop does to a running ffmpeg, and that one
 * failure leaves later files unconverted.
 */
package inde.android.mp3converter;

import static inde.android.mp3converter.TestHost.add;
import static inde.android.mp3converter.TestHost.make;
import static inde.android.mp3converter.TestHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

	MainActivity a;
	TextView convert;

	@Before
	public void start() {
		a = Robolectric.setupActivity(MainActivity.class);
		convert = a.findViewById(R.id.main_convert);
	}

	FileItem item(int i) {
		return (FileItem) a.fileList.get(i);
	}

	/**
	 * Prints one key=value line per stream field for the file. Only stdout is read, and the method
	 * returns once that stream closes.
	 */
	static String probe(String path) throws Exception {
		Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
				"stream=codec_name,sample_rate,channels,bit_rate", "-of", "default=nw=1", path).start();
		try (InputStream in = p.getInputStream()) {
			return new String(in.readAllBytes());
		}
	}

	@Test
	public void convertsEachFileWithThePreset() throws Exception {
		// Two 2-second sine WAVs, so each output should last 00:02.
		String[] sources = { make("one.wav", "-f", "lavfi", "-i", "sine=duration=2"),
				make("two.wav", "-f", "lavfi", "-i", "sine=duration=2") };
		// Registers a 2000 ms duration for each expected output path with Robolectric's
		// MediaPlayer shadow; the row later shows it as "00:02".
		for (String name : new String[] { "one", "two" }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a.outputPath + "/" + name
					+ "_22050hz64kbps1c.mp3"), new ShadowMediaPlayer.MediaInfo(2000, 0));
		}
		add(a, sources);
		// One click moves from the default Extract preset to Economy (22050 Hz, 64 kbps, mono).
		// That is why the names end in "_22050hz64kbps1c.mp3".
		a.findViewById(R.id.main_presets).performClick();
		convert.performClick();
		// The label changes at once on click and returns to "Convert" only after the whole queue
		// finishes.
		assertEquals("Stop Converting", convert.getText());
		until(() -> "Convert".equals(convert.getText()));

		ListView lv = a.findViewById(R.id.main_filelist);
		for (int i = 0; i < 2; i++) {
			String out = item(i).getOutputPath();
			assertEquals(a.outputPath + (i == 0 ? "/one" : "/two") + "_22050hz64kbps1c.mp3", out);
			String info = probe(out);
			assertTrue(info, info.contains("codec_name=mp3") && info.contains("sample_rate=22050")
					&& info.contains("channels=1") && info.contains("bit_rate=64000"));
			View row = a.adapter.getView(i, null, lv);
			assertEquals(View.VISIBLE, row.findViewById(R.id.mp3item_mp3data).getVisibility());
			assertEquals("00:02", ((TextView) row.findViewById(R.id.mp3item_mp3dura)).getText());
			assertTrue(((TextView) row.findViewById(R.id.mp3item_mp3size)).getText().toString().endsWith(" KB"));
			// 1000 is the full per-mille scale, so the row shows the conversion as complete.
			assertEquals(1000, ((android.widget.ProgressBar) row.findViewById(R.id.mp3item_progress)).getProgress());
		}
	}

	@Test
	public void extractsTheAudioStreamUnderItsDecoderName() throws Exception {
		// A 1-second clip with mpeg4 video and AAC audio, converted under the default Extract
		// preset. ffprobe still reports aac in the .mp3 output, so the audio stream was copied,
		// not re-encoded.
		String source = make("clip.mp4", "-f", "lavfi", "-i", "testsrc=duration=1:size=64x64:rate=10",
				"-f", "lavfi", "-i", "sine=duration=1", "-c:v", "mpeg4", "-c:a", "aac", "-shortest");
		add(a, source);
		convert.performClick();
		until(() -> "Convert".equals(convert.getText()));
		File out = new File(a.outputPath, "clip_audio_aac.mp3");
		assertEquals(out.getAbsolutePath(), item(0).getOutputPath());
		assertTrue(probe(out.getPath()).contains("codec_name=aac"));
	}

	@Test
	public void stopEndsTheRunningFfmpeg() throws Exception {
		// Three hours of silent 8 kHz mono FLAC, long enough that Stop always catches ffmpeg
		// mid-run.
		add(a, make("long.flac", "-f", "lavfi", "-i", "anullsrc=r=8000:cl=mono", "-t", "10800", "-c:a", "flac"));
		a.findViewById(R.id.main_presets).performClick();
		convert.performClick();
		// Waiting for some progress makes sure ffmpeg is running before Stop is pressed.
		until(() -> item(0).getProgress() > 0);
		convert.performClick();
		assertEquals("Converting is stopped!", ShadowToast.getTextOfLatestToast());
		assertEquals("Convert", convert.getText());
		// The destroyed ffmpeg exits with a nonzero code, so the failure toast arrives later,
		// after the "stopped" toast.
		until(() -> ShadowToast.getTextOfLatestToast().endsWith("converter failed"));
		assertEquals(0, item(0).getProgress());
		// The whole three hours would be about 86 MB.
		assertTrue(new File(a.outputPath, "long_8000hz64kbps1c.mp3").length() < 40000000);
	}

	@Test
	public void aFileThatIsNotMediaFailsAndStopsTheChain() throws Exception {
		// Plain text named .mp3: ffmpeg finds no duration in it and fails.
		File bad = new File(android.os.Environment.getExternalStorageDirectory(), "notes.mp3");
		try (FileWriter w = new FileWriter(bad)) {
			w.write("not media");
		}
		add(a, bad.getPath(), make("next.wav", "-f", "lavfi", "-i", "sine=duration=1"));
		convert.performClick();
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(bad.getPath() + " converter failed", ShadowToast.getTextOfLatestToast());
		assertEquals(0, item(0).getProgress());
		// Gives a wrongly chained second conversion a second to start, then runs the looper once
		// before checking that the second file was never converted.
		Thread.sleep(1000);
		until(() -> true);
		assertFalse(item(1).isConverted());
		assertEquals(0, item(1).getProgress());
	}
}

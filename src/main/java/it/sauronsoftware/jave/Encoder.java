/*
 * Builds an ffmpeg command that drops any video (-vn) and writes the source's audio to the target,
 * runs it with its error stream merged into its output, and reads that output one character at a
 * time, ending a line at each '\r' or '\n'. Each line goes to parse. The "Duration: " line fills
 * the shared info field, the first audio "Stream #" line after it completes info, "time=" lines
 * become per-mille progress, and every other line is passed on as a message. setAborted can run on
 * another thread while encode blocks; the volatile process and aborted fields let it stop ffmpeg
 * before or after the process starts. A nonzero exit throws, with the last line read as the
 * message.
 */
package it.sauronsoftware.jave;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

/**
 * The encoder: runs ffmpeg on one source and reads its output as it comes.
 */
public class Encoder {

	/**
	 * The source's info, set once ffmpeg has read the source's duration.
	 */
	public MultimediaInfo info;

	private final FFMPEGLocator locator;

	/**
	 * Written by encode and read by setAborted, so it is volatile; it stays null until the process
	 * starts.
	 */
	private volatile Process process;

	/**
	 * Checked by encode right after the process starts, so an abort that came before the process
	 * existed still destroys it.
	 */
	private volatile boolean aborted = false;

	private int result;

	public Encoder(FFMPEGLocator locator) {
		this.locator = locator;
	}

	/**
	 * Blocks until ffmpeg exits. Example: codec "libmp3lame", bit rate 64000, 1 channel, 22050 Hz
	 * and format "mp3" give: ffmpeg -i source -vn -acodec libmp3lame -ab 64000 -ac 1 -ar 22050 -f
	 * mp3 -y /absolute/target.
	 */
	public void encode(String source, File target, EncodingAttributes attrs,
			EncoderProgressListener listener) throws EncoderException {
		ArrayList<String> cmd = new ArrayList<String>();
		cmd.add(locator.getFFMPEGExecutablePath());
		cmd.add("-i");
		cmd.add(source);
		cmd.add("-vn");
		AudioAttributes audio = attrs.getAudioAttributes();
		if (audio != null) {
			cmd.add("-acodec");
			// ffmpeg's "copy" writes the source's audio stream without re-encoding.
			cmd.add(audio.getCodec() == null ? "copy" : audio.getCodec());
			option(cmd, "-ab", audio.getBitRate());
			option(cmd, "-ac", audio.getChannels());
			option(cmd, "-ar", audio.getSamplingRate());
		}
		if (attrs.getFormat() != null) {
			cmd.add("-f");
			cmd.add(attrs.getFormat());
		}
		// -y lets ffmpeg overwrite an existing target without asking.
		cmd.add("-y");
		cmd.add(target.getAbsolutePath());

		String last = null;
		try {
			// ffmpeg writes its stream info and progress to stderr. Merging it into stdout lets
			// one reader see every line.
			process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
			// Closes the gap where setAborted ran while process was still null.
			if (aborted) {
				process.destroy();
			}
			// ffmpeg ends its progress lines with '\r', so both '\r' and '\n' end a line.
			try (Reader in = new InputStreamReader(process.getInputStream())) {
				StringBuilder line = new StringBuilder();
				int ch;
				while ((ch = in.read()) != -1) {
					if (ch != '\r' && ch != '\n') {
						line.append((char) ch);
					} else if (line.length() > 0) {
						// Kept so a failing exit can report ffmpeg's final words.
						last = line.toString().trim();
						parse(last, listener);
						line.setLength(0);
					}
				}
			}
			// Called only after the output stream ends, so the exit code is read once ffmpeg has
			// finished writing.
			if (process.waitFor() != 0) {
				// A null info means no "Duration: " line was seen, so ffmpeg never read the
				// source.
				if (info == null) {
					throw new InputFormatException(last);
				}
				throw new EncoderException(last);
			}
		} catch (IOException e) {
			throw new EncoderException(e);
		} catch (InterruptedException e) {
			throw new EncoderException(e);
		}
	}

	/**
	 * Adds the flag and its value as a pair only when the value is set, so ffmpeg picks its own
	 * default otherwise.
	 */
	private static void option(ArrayList<String> cmd, String name, Integer value) {
		if (value != null) {
			cmd.add(name);
			cmd.add(value.toString());
		}
	}

	private void parse(String line, EncoderProgressListener listener) {
		// "Duration: " is 10 characters long. The time runs from there to the first comma, so
		// "Duration: 00:03:25.40, start: 0" gives 205400 ms.
		if (line.startsWith("Duration: ")) {
			info = new MultimediaInfo();
			info.duration = millis(line.substring(10, line.indexOf(',')));
		} else if (info != null && info.audio == null && line.startsWith("Stream #")
				&& line.contains("Audio: ")) {
			// "Audio: " is 7 characters long. Only the first audio stream line after the duration
			// counts, so sourceInfo fires once per run.
			info.audio = audioInfo(line.substring(line.indexOf("Audio: ") + 7));
			listener.sourceInfo(info);
		} else if (line.contains("time=")) {
			// "time=" is 5 characters long, and the value ends at the next space. For example,
			// time=00:00:30.00 against a 120000 ms duration gives 30000 * 1000 / 120000 = 250. The
			// value is capped at 1000, and an unreadable time (-1) is skipped.
			String time = line.substring(line.indexOf("time=") + 5);
			long done = millis(time.split(" ")[0]);
			if (info != null && info.duration > 0 && done >= 0) {
				listener.progress((int) Math.min(1000, done * 1000 / info.duration));
			}
		} else {
			listener.message(line);
		}
	}

	/**
	 * Reads "aac (LC) (mp4a / 0x6134706D), 44100 Hz, stereo, fltp, 128 kb/s".
	 */
	private static AudioInfo audioInfo(String s) {
		// The decoder is the first word of the first comma part. The documented line yields
		// decoder "aac", 44100 Hz, 2 channels and 128 * 1000 = 128000 bit/s.
		AudioInfo info = new AudioInfo();
		String[] parts = s.split(",");
		info.setDecoder(parts[0].trim().split(" ")[0]);
		for (String part : parts) {
			String p = part.trim();
			try {
				if (p.endsWith(" Hz")) {
					info.setSamplingRate(Integer.parseInt(p.split(" ")[0]));
				} else if (p.contains(" kb/s")) {
					info.setBitRate(Integer.parseInt(p.split(" ")[0]) * 1000);
				}
			} catch (NumberFormatException e) {
				// left unset
			}
			// Only mono and stereo set channels; any other layout leaves channels unset.
			if (p.equals("mono")) {
				info.setChannels(1);
			} else if (p.equals("stereo")) {
				info.setChannels(2);
			}
		}
		return info;
	}

	/**
	 * "01:02:03.50" in milliseconds; -1 for "N/A" or anything else unreadable.
	 */
	private static long millis(String time) {
		// For "01:02:03.50": 1 * 3600000 + 2 * 60000 + 3.5 * 1000 = 3723500. Fewer than three
		// parts raises ArrayIndexOutOfBoundsException, and a bad number raises
		// NumberFormatException; both return -1.
		String[] hms = time.trim().split(":");
		try {
			return Long.parseLong(hms[0]) * 3600000L + Long.parseLong(hms[1])
					* 60000L + (long) (Double.parseDouble(hms[2]) * 1000);
		} catch (RuntimeException e) {
			return -1;
		}
	}

	/**
	 * Aborts the encoding: stops the running ffmpeg.
	 */
	public void setAborted(boolean abort) {
		aborted = abort;
		// A local copy, so the null check and destroy see the same process even if encode assigns
		// the field meanwhile.
		Process p = process;
		// Passing false only clears the flag and leaves any running process alone.
		if (abort && p != null) {
			p.destroy();
		}
	}

	public boolean isAborted() {
		return aborted;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getResult() {
		return result;
	}
}

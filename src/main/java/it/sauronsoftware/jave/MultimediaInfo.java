package it.sauronsoftware.jave;

/**
 * Information about a multimedia source, as ffmpeg reads it.
 */
public class MultimediaInfo {

	/**
	 * Duration in milliseconds; -1 while unknown.
	 */
	long duration = -1;

	/**
	 * Null until ffmpeg reports an audio stream after the duration.
	 */
	AudioInfo audio;

	public AudioInfo getAudio() {
		return audio;
	}
}

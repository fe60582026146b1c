package it.sauronsoftware.jave;

/**
 * Information about a multimedia source, as ffmpeg reads it.
 */
public class g {

	/**
	 * Duration in milliseconds; -1 while unknown.
	 */
	long duration = -1;

	a audio;

	public a b() {
		return audio;
	}
}

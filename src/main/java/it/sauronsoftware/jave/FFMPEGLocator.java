package it.sauronsoftware.jave;

/**
 * Tells the encoder where the ffmpeg executable lies.
 */
public abstract class FFMPEGLocator {

	/**
	 * The path of the ffmpeg executable.
	 */
	protected abstract String getFFMPEGExecutablePath();
}

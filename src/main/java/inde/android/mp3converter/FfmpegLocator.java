package inde.android.mp3converter;

/**
 * Points the encoder at the ffmpeg binary stored in the given directory.
 */
public class FfmpegLocator extends it.sauronsoftware.jave.FFMPEGLocator {

	private String ffmpegDir;

	public FfmpegLocator(String fileDir) {
		ffmpegDir = fileDir;
	}

	@Override
	protected String getFFMPEGExecutablePath() {
		// The binary is expected directly under the directory given, named ffmpeg.
		return ffmpegDir + "/ffmpeg";
	}
}

package it.sauronsoftware.jave;

/**
 * The attributes of the audio stream to write. A null codec copies the source's audio stream as it
 * is; any other unset value is left to ffmpeg.
 */
public class AudioAttributes {

	/**
	 * Null makes the encoder pass "copy" to -acodec, which keeps the source's audio as it is.
	 */
	private String codec = null;

	/**
	 * Passed to -ab as it is. Null leaves the option out.
	 */
	private Integer bitRate = null;

	private Integer samplingRate = null;

	private Integer channels = null;

	String getCodec() {
		return codec;
	}

	Integer getBitRate() {
		return bitRate;
	}

	Integer getSamplingRate() {
		return samplingRate;
	}

	Integer getChannels() {
		return channels;
	}

	public void setCodec(String codec) {
		this.codec = codec;
	}

	public void setBitRate(Integer bitRate) {
		this.bitRate = bitRate;
	}

	public void setSamplingRate(Integer samplingRate) {
		this.samplingRate = samplingRate;
	}

	public void setChannels(Integer channels) {
		this.channels = channels;
	}
}

/*
 * Holds one audio track's decoder, sampling rate, channels and bit rate, which only jave package
 * code can set; -1 marks an integer never set, and apart from toString only decoder can be read
 * from outside.
 */
package it.sauronsoftware.jave;

/**
 * Information about an audio track of a multimedia stream.
 */
public class AudioInfo {

	private String decoder;

	private int samplingRate = -1;

	private int channels = -1;

	private int bitRate = -1;

	public String getDecoder() {
		return decoder;
	}

	void setSamplingRate(int sampleRate) {
		this.samplingRate = sampleRate;
	}

	void setDecoder(String decoder) {
		this.decoder = decoder;
	}

	void setChannels(int channelCount) {
		this.channels = channelCount;
	}

	void setBitRate(int bitRate) {
		this.bitRate = bitRate;
	}

	@Override
	public String toString() {

		return getClass().getName() + " (decoder=" + decoder + ", "
				+ "samplingRate=" + samplingRate + ", " + "channels="
				+ channels + ", " + "bitRate=" + bitRate + ")";

	}

}

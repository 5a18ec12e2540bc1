/*
 * Pairs a sample, looked up in the shared static samples table by track index, with buffer index,
 * second-based list index and level.
 */
package app.ui15;

public final class TimedSample {

	public Sample sample;
	public int index;
	public int listIndex;
	public short level;

	public static Sample[] samples;
	static {
		Static.regClass( 22 );
		cinitclone();
	}

	public TimedSample( byte trackIndex, int bufferIndex, int startTime, short level ) {
		this.sample = samples[trackIndex];
		this.index = bufferIndex;
		// Integer division drops the remainder: 2500 gives 2, and 999 gives 0.
		this.listIndex = startTime / 1000;
		this.level = level;
	}

	// Registers this class and runs its static setup.
	public static void cinitclone() {
		Registry.regMethod( 45 );
		prepare();
	}

	public static void prepare() {
	}

	public static void resetSamples() {
		samples = null;
	}

	public static void clears() {
		samples = null;
	}

}

/*
 * Holds one sample whose level is looked up in the shared samples table. That table starts null,
 * so it must be filled before any constructor call.
 */
package app.ui16;

public final class Sample {

	public static SampleType[] samples;

	public int slotCount;

	public int listIndex;

	public short frame;

	public SampleType level;

	public Sample(byte typeIndex, int slotCount, int millis, short frame) {
		// This throws if samples is null or typeIndex falls outside the array, and a negative byte
		// always does.
		this.level = samples[typeIndex];
		this.slotCount = slotCount;
		// Integer division truncates, so 2999 ms gives 1.
		this.listIndex = millis / 1000;
		this.frame = frame;
	}

	public static void cinitclone() {
		ClassInitHook.enter(45);
		initFields();
	}

	public static void initFields() {
	}

	public static void initObjects() {
		samples = null;
	}

	public static void clears() {
		samples = null;
	}

	static {
		Static.regClass(22);
		cinitclone();
	}

}

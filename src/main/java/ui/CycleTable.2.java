/*
 * Holds shared static string and cache references for a game canvas, builds random digit strings,
 * and resets those statics to null; clearRefs and clears reset the same references except that
 * only clears also drops level.
 */
package ui;

public final class CycleTable extends GameCanvas implements ObjectSink {

	private int text;
	private int dirty2;
	private static String[] tags;
	public static String sequence;
	public static String marker;
	public static String labelA;
	public static String StringConstants;
	public static String level;

	// Builds a string of twelve random decimal digits.
	public static String randomDigits() {
		String digits = "";
		for (int i = 0; i < 12; i++) {
			String d = Integer.toString(RandomSource.nextInt(0,9));
			digits=digits+d;
		}

		return digits;
	}

	public static void clearRefs() {
		tags = null;
		sequence = null;
		marker = null;
		labelA = null;
		StringConstants = null;
		cacheA = null;
		dirty4 = null;
		keyByte = null;
		extra = null;
		// Unlike clears, this leaves level set.
		enabled2 = (Cell[][]) (Cell[][]) null;
	}

	private static void guard() {
		// Hub.start runs afterwards in every case, so an inactive setting gives a stop followed
		// immediately by a start.
		if (!Settings.get().active) {
			Hub.stop();
		}
		Hub.start();
	}

	public static void clears() {
		CycleTable.tags = null;
		CycleTable.sequence = null;
		CycleTable.marker = null;
		CycleTable.labelA = null;
		CycleTable.StringConstants = null;
		CycleTable.cacheA = null; 
		CycleTable.dirty4 = null;
		CycleTable.keyByte = null;
		CycleTable.extra = null;
		CycleTable.enabled2 = null;
		CycleTable.level = null;
	}
}

/*
 * Holds one sample whose owner comes from the shared static parsed array, indexed by slot.
 */
package app.ui10;

import app.ui7.Static;

final public class Sample {

	public static void reset() {
		parsed = null;
	}

	public static void clears() {
		parsed = null;
	}

	public static ParsedValues[] parsed;

	public ParsedValues owner;
	public int index;
	// stored divided by 1000
	public int millis;
	public short flag;

	static {
		Static.regClass(22);
		cinitclone();
	}

	/**
	 * parsed must be non-null and longer than slot; integer division stores a millis of 2500 as 2.
	 */
	public Sample(byte slot, int index, int millis, short flag) {
		this.owner = parsed[slot];
		this.index = index;
		this.millis = millis / 1000;
		this.flag = flag;
	}

	public static void cinitclone() {
		Bootstrap.prepare(45);
		setup();
	}

	public static void setup() {}

}

/*
 * Holds a record whose label and constant strings are decoded into arrays when it is built.
 */
package app.ui10;

public final class textFieldB {
	public short[] pageId;
	public int index;
	public String[] labels;
	public String[] StringConstants;
	public String[] level;
	public short TimeWindowSleeper;


	public textFieldB(byte _index, String strLabel, String constant, String[] level, short[] pageId, short TimeWindowSleeper) {
		this.index = _index;
		// both strings are decoded into arrays with the same key
		this.labels = TextDecoders.labelDecoder.decode(strLabel, 155);
		this.StringConstants = TextDecoders.constantDecoder.decode(constant, 155);
		// The level and pageId arrays are kept by reference, so later caller changes show through
		// here.
		this.level = level;
		this.pageId = pageId;
		this.TimeWindowSleeper = TimeWindowSleeper;
	}

}

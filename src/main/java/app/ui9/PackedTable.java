/*
 * Holds a kind code, two string arrays unpacked during construction, and arrays the caller passes
 * in.
 */
package app.ui9;

public final class PackedTable {

    public String[] labels;

    public String[] StringConstants;

    public String[] level;

    public short[] pageId;

    public short TimeWindowSleeper;

    public int kind;

    public PackedTable(byte b, String s, String s1, String[] ss, short[] ss1, short s2) {
	kind = b;
	// Both strings go through Unpackers with the same argument, 155; the other arrays are kept by
	// reference.
	labels = Unpackers.primary.unpack(s, 155);
	StringConstants = Unpackers.secondary.unpack(s1, 155);
	level = ss;
	pageId = ss1;
	TimeWindowSleeper = s2;
    }
}

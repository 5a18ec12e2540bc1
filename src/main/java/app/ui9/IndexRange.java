/*
 * Plain data holder whose constructor copies seven arguments into public fields.
 */
package app.ui9;

public final class IndexRange {

    public int pageId;

    public int listIndex;

    public int index;

    public String StringTable2;

    public String level;

    public int TimeWindowSleeper;

    public int text;

    public IndexRange(byte b, int i, int i1, String s, String s1, int i2, int i3) {
	pageId = i;
	listIndex = i1;
	// The leading byte argument goes into index, widened to int, not into pageId.
	index = b;
	StringTable2 = s;
	level = s1;
	TimeWindowSleeper = i2;
	text = i3;
    }
}

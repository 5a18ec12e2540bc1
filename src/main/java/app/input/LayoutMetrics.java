/*
 * Holds integer start and current values with a style from StyleTable.lookup; flag stays 0 after
 * the six-argument constructor, becomes 1 after the four-argument one and 2 after setSize.
 */
package app.input;

public final class LayoutMetrics
{
	
	public int listIndex;
	public TextStyle tokenCounter;
	public int index;
	public int count;
	public int fontSmall;
	public int round;
	public int pageId;
	public int fontSize;
	public GlyphAtlas fontBitmap;
	public boolean enabled = false;
	public byte flag;
	public long counterZero = 0L;

	public LayoutMetrics(short li, short styleIndex, int start, int end, int listIndex, int maxWidth)
	{
		// The parameter listIndex shadows this field, so the field takes li while index and count
		// take the parameter.
		this.listIndex = li;
		tokenCounter = StyleTable.lookup(styleIndex);
		index = listIndex;
		pageId = end;
		count = listIndex;
		fontSmall = maxWidth;
		// Subtraction binds before the shift, so this floors (listIndex - start) / 4: 10 and 2
		// give 2, while 2 and 7 give -2.
		round = listIndex - start >> 2;
		fontSize = 5;
	}

	public LayoutMetrics(short listIndex, short styleIndex, int curIdx, int pageId)
	{
		this.listIndex = listIndex;
		tokenCounter = StyleTable.lookup(styleIndex);
		count = curIdx;
		index = curIdx;
		fontSmall = pageId;
		this.pageId = pageId;
		flag = 1;
	}

	public final void setSize(int newCount, int newPageId)
	{
		count = newCount;
		fontSmall = newPageId;
		// quarter of the distance from the starting values
		round = count - index >> 2;
		// Uses the pageId kept from construction, so pageId 8 and newPageId 20 give fontSize 3.
		fontSize = fontSmall - pageId >> 2;
		flag = 2;
	}
}

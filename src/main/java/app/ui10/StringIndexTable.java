/*
 * Holds one record of four ints and two strings in public mutable fields, filled only by the
 * constructor.
 */
package app.ui10;

public final class StringIndexTable {
	public int pageId;
	public int index;
	public int listIndex;
	public String StringConstants;
	public String level;
	public int TimeWindowSleeper;
	public int EditorGraphics;


	/**
	 * The byte index is widened to int on assignment, so the stored value stays within -128 to
	 * 127.
	 */
	public StringIndexTable(byte _index, int pageId, int listIndex, String StringConstants, String level, int TimeWindowSleeper, int EditorGraphics) {
		this.index = _index;
		this.pageId = pageId;
		this.listIndex = listIndex;
		this.StringConstants = StringConstants;
		this.level = level;
		this.TimeWindowSleeper = TimeWindowSleeper;
		this.EditorGraphics = EditorGraphics;
	}

}

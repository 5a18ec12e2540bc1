/*
 * Plain mutable record of seven public values that the constructor sets once; nothing here reads
 * or checks them.
 */
package app.ui5;

public final class GcReleaseTask
{
	public int pageId;

	public int index;

	public int listIndex;

	public String textFieldB;

	public String text;

	public int TimeWindowSleeper;

	public int anchorY;

	public GcReleaseTask(byte pageId, int index, int listIndex, String textFieldB, String text, int TimeWindowSleeper, int anchorY)
	{
		// The byte argument widens to int, so pageId starts within -128 to 127.
		this.pageId = pageId;
		this.index = index;
		this.listIndex = listIndex;
		this.textFieldB = textFieldB;
		this.text = text;
		this.TimeWindowSleeper = TimeWindowSleeper;
		this.anchorY = anchorY;
	}
}

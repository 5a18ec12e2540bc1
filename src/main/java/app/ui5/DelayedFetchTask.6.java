/*
 * Mutable holder whose constructor fills public fields: two string arrays come from parsing
 * strings through StringParsers with the same 155 argument, and the rest are stored as passed.
 */
package app.ui5;

public final class DelayedFetchTask
{
	public short TimeWindowSleeper;

	public int index;

	public String[] textFieldB;

	public String[] level;

	public short[] pageId;

	public String[] StringConstants;

	public DelayedFetchTask(byte index, String textFieldB, String levelString, String[] levelValues, short[] levelAttributes, short TimeWindowSleeper)
	{
		this.index = index;
		this.textFieldB = StringParsers
				.fieldParser
				.parse(textFieldB,
						155);
		this.StringConstants = StringParsers
				.constantParser
				.parse(levelString,
						155);
		// Array references are kept as given, so later changes the caller makes to them show here.
		this.level = levelValues;
		this.pageId = levelAttributes;
		this.TimeWindowSleeper = TimeWindowSleeper;
	}
}

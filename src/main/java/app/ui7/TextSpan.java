/*
 * Pairs a string with short start and end bounds; starts inactive.
 */
package app.ui7;

public final class TextSpan {
	public boolean active;
	public short end;
	public short start;
	public String text;
	
	public TextSpan(String s, short from, short to)
	{
		active = false;
		start = from;
		end = to;
		text = s;
	}
}

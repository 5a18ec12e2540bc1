package app;

import java.util.Vector;

/**
 * One chat tab: its label, its position among the tabs, and its wrapped lines.
 */
public final class MessageLog
{
	public String label;

	public Vector lines;
	public int index;

	public long timestamp = 0;


	public MessageLog(String label, int index)
	{
		this.lines = new Vector();
		this.label = label;
		this.index = index;
	}


	// scrambles/unscrambles a string with a position-dependent XOR key
	private static String unscramble(final String input)
	{
		final char[] chars = input.toCharArray();

		for (int i = 0; i < chars.length; i++)
			chars[i] ^= 84 + i * 21;

		return new String(chars);
	}


	// trims the "lines" list to allow for only 50 entries
	private void trimHistory()
	{
		// drops the entry after the first one until the limit is met; the first entry is kept
		final int LIMIT = 50;
		// With 53 lines, three passes remove the second, third and fourth lines; the first line
		// always stays.
		while (lines.size() > LIMIT) {
			lines.removeElementAt(1);
		}
	}

	public final void addEntry(String text)
	{
		// scrolls along if this pool is shown and the view is at the bottom of the list
		boolean useScroll = false;

		// Tested before the new lines go in, because adding them moves the bottom of the list.
		if (ChatView.visible)
			if (CircularHistory.getInstance().current() == this
				&& ChatView.currentLine == lines.size() - 1
			) {
			useScroll = true;
		}

		// wrap the text to a width of 160
		Vector res = BitmapFont.font1.wrap(text, 160);

		for (int i = 0; i < res.size(); i++) {
			lines.addElement(res.elementAt(i));
		}

		if (useScroll) {
			ChatView.getController().scroll();
		}

		trimHistory();
	}

	public final void addEntry(String introText, String otherText)
	{
		// scrolls along if this pool is shown and the view is at the bottom of the list
		boolean useScroll = false;

		if (ChatView.visible)
			if (CircularHistory.getInstance().current() == this
				&& ChatView.currentLine == lines.size() - 1
			) {
			useScroll = true;
		}

		lines.addElement(unscramble("") + introText);

		// wrap the text to a width of 160
		Vector vector = BitmapFont.font1.wrap(otherText, 160);

		for (int i = 0; i < vector.size(); i++) {
			// The empty-string concatenation turns each wrapped element into a String.
			lines.addElement("" + vector.elementAt(i));
		}

		if (useScroll) {
			ChatView.getController().scroll();
		}

		trimHistory();
	}
}

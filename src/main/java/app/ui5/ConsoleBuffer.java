/*
 * Keeps a scrolling history of console lines: each print wraps text to width 160 with TextWrapper,
 * appends the pieces to lines, then trims the history. Before appending, it notes whether the
 * terminal view owned by this buffer shows the last line, and refreshes it afterwards so it
 * follows new output.
 */
package app.ui5;

import app.ui7.Terminal;

public final class ConsoleBuffer {
	public ClockList lines = new ClockList();
	public int offset;
	public long stamp = 0L;
	public String text;

	private static String xorDecode(String wetter) {
    char[] buf = wetter.toCharArray();
    for (int i = 0; i < buf.length; i++) {
        // XORs each char with 84 plus 21 times its index, so index 2 uses 126; the compound
        // assignment keeps the result a char.
        buf[i] ^= (84 + i * 21);
    }
    return new String(buf);
}

	// Drops lines after the first one until at most 50 remain.
	private void trimHistory() {
		while (this.lines.size() > 50) {
			this.lines.removeElementAt(1);
		}
	}

	public final void printWrapped(String prompt, String text) {
		boolean terminal_dirty = false;
		if (Terminal.enabled) {
			if (Screen.current().owner() == this) {
				// Checked before appending, since adding lines changes size.
				if (Terminal.lastIndex == this.lines.size() - 1) {
					terminal_dirty = true;
				}
			}
		}

		this.lines.addElement(xorDecode("") + prompt);

		ClockList wrapped = TextWrapper.INSTANCE.wrap(text, 160);
		for (int i = 0; i < wrapped.size(); i++) {
			// Concatenating with "" turns each wrapped element into a String.
			this.lines.addElement("" + wrapped.elementAt(i));
		}
		if (terminal_dirty) {
			Terminal.view().refresh();
		}
		trimHistory();
	}

	public final void printWrapped(String text) {
		boolean terminal_dirty = false;
		if (Terminal.enabled) {
			if (Screen.current().owner() == this) {
				if (Terminal.lastIndex == this.lines.size() - 1) {
					terminal_dirty = true;
				}
			}
		}

		ClockList wrapped = TextWrapper.INSTANCE.wrap(text, 160);
		for (int i = 0; i < wrapped.size(); i++) {
			this.lines.addElement(wrapped.elementAt(i));
		}
		if (terminal_dirty) {
			Terminal.view().refresh();
		}
		trimHistory();
	}

	public ConsoleBuffer(String text, int offset) {
		this.text = text;
		this.offset = offset;
	}
}

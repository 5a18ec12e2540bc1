/*
 * Holds one labelled, indexed buffer of text lines. appendLine adds a heading line plus wrapped
 * body lines, and appendRaw adds only wrapped lines. Both then cap the buffer at 50 entries.
 * Before appending, each checks whether the view is showing this entry at its last line, and
 * redraws after appending if so.
 */
package app.ui2;

public final class PoolEntry {
    public long editCursorPos = 0;
    public String label;
    public int index;
    public slotCount lines = new slotCount();

    public PoolEntry(String label, int index) {
        this.label = label;
        this.index = index;
    }

    // XORs each character with a position-dependent key
    private static String xorText(String text) {
        char[] cs = text.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // For i = 2 the key is 84 + 42 = 126, and the char cast keeps the result in 16 bits.
            cs[i] = (char) (cs[i] ^ (84 + i * 21));
        }
        return new String(cs);
    }

    // Keeps at most 50 lines, always dropping the second one so the first line stays
    private void trimLines() {
        while (this.lines.size() > 50) {
            this.lines.removeElementAt(1);
        }
    }

    public final void appendLine(String plainText, String wrapped) {
        // This is computed before any line is added, because afterwards size() - 1 no longer
        // points at the old last line.
        boolean autoScroll = (ClockView.active && Screens.current().owner() == this && ClockView.currentIndex == this.lines.size() - 1);
        this.lines.addElement("" + xorText("") + plainText);
        slotCount wrappedLines = TextWrapper.instance.wrap(wrapped, 160);
        for (int i = 0; i < wrappedLines.size(); i++) {
            this.lines.addElement("" + wrappedLines.elementAt(i));
        }
        if (autoScroll) {
            ClockView.view().redraw();
        }
        // Trimming runs after the redraw, so the redraw sees the untrimmed list.
        trimLines();
    }

    public final void appendRaw(String text) {
        boolean autoScroll = (ClockView.active && Screens.current().owner() == this && ClockView.currentIndex == this.lines.size() - 1);
        slotCount wrappedLines = TextWrapper.instance.wrap(text, 160);
        for (int i = 0; i < wrappedLines.size(); i++) {
            this.lines.addElement(wrappedLines.elementAt(i));
        }
        if (autoScroll) {
            ClockView.view().redraw();
        }
        trimLines();
    }
}

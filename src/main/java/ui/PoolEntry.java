/*
 * Keeps a page's text history as wrapped lines, capped at 50 entries. Both append methods wrap
 * incoming text at width 160 and add each piece as its own line. If this entry owns the current
 * screen and the selection sits on the last line, they mark the canvas dirty so the view repaints.
 * They then trim the oldest lines.
 */
package ui;

public final class PoolEntry {
    public int index;
    public String pageId;
    public wrapper text = new wrapper();

    public long timestamp = 0;

    public PoolEntry(final String pageId,
        final int index) {
        this.pageId = pageId;
        this.index = index;
    }

    /**
     * XORs each character with a key that depends on its position.
     */
    private static String decode(final String value) {
        final char[] cs = value.toCharArray();
        for (int i = 0; i < cs.length; i++)
            cs[i] ^= 84 + i * 21;
        return new String(cs);
    }

    /**
     * Removes at index 1, not 0, so the first line always survives. For example, 53 lines take
     * three removals to reach 50.
     */
    private void trimHistory() {
        while (text.size() > 50) {
            text.removeElementAt(1);
        }
    }

    /**
     * Adds the prefix as its own line, followed by the wrapped lines of the given text.
     */
    public final void appendPrefixed(final String prefix,
        final String line) {
        boolean reflow = false;
        // Checked before adding, so the comparison uses the old last index.
        if (SpriteAssets.active &&
            ScreenManager.getCurrent().getOwner() == this &&
            SpriteAssets.selectedLine == text.size() - 1) {
            reflow = true;
        }
        text.addElement(decode("") + prefix);
        final wrapper wrapped = Fonts.defaultFont.wrapText(line, 160);
        for (int i = 0; i < wrapped.size(); i++) {
            // Concatenating with "" turns each wrapped element into a String.
            text.addElement("" + wrapped.elementAt(i));
        }

        if (reflow) {
            SpriteAssets.getCanvas().markDirty();
        }
        trimHistory();
    }

    public final void appendLine(final String line) {
        boolean reflow = false;
        if (SpriteAssets.active &&
            ScreenManager.getCurrent().getOwner() == this &&
            SpriteAssets.selectedLine == text.size() - 1) {
            reflow = true;
        }
        final wrapper wrapped = Fonts.defaultFont.wrapText(line, 160);
        for (int i = 0; i < wrapped.size(); i++) {
            text.addElement(wrapped.elementAt(i));
        }

        if (reflow) {
            SpriteAssets.getCanvas().markDirty();
        }
        trimHistory();
    }
}

/*
 * Keeps a labelled, levelled list of display lines. Each append wraps the text to width 160 and
 * adds the pieces. If this buffer's view is shown and was already at the last line, it then
 * scrolls the display to the end. Finally it trims the list back to 50 entries.
 */
package app.ui3;

public final class LineBuffer {

    public int level;
    public String label;
    public TagList tags = new TagList();
    public long sequence = 0L;

    public LineBuffer(String label, int level) {
        this.label = label;
        this.level = level;
    }

    // XOR-decodes a string with a key that depends on each character's position.
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] ^= 0x54 + i * 0x15;
        }
        return new String(cs);
    }

    /**
     * Removes entries at index 1 while more than 50 remain, so the first entry always stays; 53
     * entries lose three.
     */
    private void trimHistory() {
        while (tags.size() > 50) {
            tags.removeElementAt(1);
        }
    }

    public final void appendPrefixed(String label, String text) {
        // Decided before anything is added, because the check compares against the old last index.
        boolean follow = false;
        if (Host.enabled
                && Views.current().owner() == this
                && Host.lastIndex == tags.size() - 1) {
            follow = true;
        }

        tags.addElement(decode("") + label);
        TagList parts = TextLayout.formatter.wrap(text, 160);

        for (int i = 0; i < parts.size(); i++) {
            tags.addElement("" + parts.elementAt(i));
        }
        if (follow) {
            Host.display().scrollToEnd();
        }

        trimHistory();
    }

    public final void appendWrapped(String text) {
        boolean follow = false;
        if (Host.enabled
                && Views.current().owner() == this
                && Host.lastIndex == tags.size() - 1) {
            follow = true;
        }

        TagList parts = TextLayout.formatter.wrap(text, 160);
        // Unlike appendPrefixed, this adds no label line and stores the pieces without string
        // conversion.
        for (int i = 0; i < parts.size(); i++) {
            tags.addElement(parts.elementAt(i));
        }

        if (follow) {
            Host.display().scrollToEnd();
        }

        trimHistory();
    }
}

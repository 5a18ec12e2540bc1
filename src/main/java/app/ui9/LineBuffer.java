/*
 * Keeps a page's text as a list of lines. Each append splits its text at width 160 and adds the
 * pieces, then removes entries from position 1 until at most 50 remain. When a running pending
 * task belongs to this buffer's view and its line index points at the last line, the append marks
 * that task dirty.
 */
package app.ui9;

public final class LineBuffer {
    public int index;
    public String pageId;
    public Source buffer;
    public long slotCount;

    public LineBuffer(String pageId, int index) {
        this.buffer = new Source();
        this.slotCount = 0L;
        this.pageId = pageId;
        this.index = index;
    }

    // XOR with a key that depends on the character position
    private static String unscramble(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
            chars[i] ^= 84 + i * 21;
        return new String(chars);
    }

    private void trimHistory() {
        // Removing at position 1 keeps entry 0; with 53 entries, three removals leave 50.
        while (buffer.size() > 50)
            buffer.removeElementAt(1);
    }

    public final void append(String prefix, String text) {
        // This is checked before any lines are added, because it compares the task's line index
        // with the current last index.
        boolean inTask = PendingTaskRunner.active
                         && ViewManager.current().owner() == this
                         && PendingTaskRunner.lineIndex == buffer.size() - 1;

        buffer.addElement("" + unscramble("") + prefix);

        // Wrap the text into lines 160 wide
        Source lines = PoolEntry.instance.split(text, 160);
        for (int i = 0; i < lines.size(); i++)
            buffer.addElement("" + lines.elementAt(i));

        if (inTask)
            PendingTaskRunner.currentTask().markDirty();

        trimHistory();
    }

    /**
     * Works like the two-argument form, without the prefix line.
     */
    public final void append(String s) {
        boolean inTask = PendingTaskRunner.active
                         && ViewManager.current().owner() == this
                         && PendingTaskRunner.lineIndex == buffer.size() - 1;

        Source lines = PoolEntry.instance.split(s, 160);
        for (int i = 0; i < lines.size(); i++)
            buffer.addElement(lines.elementAt(i));
        if (inTask)
            PendingTaskRunner.currentTask().markDirty();
        trimHistory();
    }

}

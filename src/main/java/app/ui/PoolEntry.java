/*
 * Keeps an ordered, capped run of text lines for one page, wrapping each added text at width 160
 * and optionally adding a title line before it. Before adding, it checks whether the active view
 * shows this entry with the selection on its last line, and if so releases the scheduler lock
 * afterwards so that view can follow.
 */
package app.ui;

public final class PoolEntry {

    public int index;
    public String pageId;
    public slotCount slots = new slotCount();
    public long stamp = 0L;

    public PoolEntry(String _pageId, int _index) {
        pageId = _pageId;
        index = _index;
    }

    /**
     * Flips each character with a key that starts at 84 and rises by 21 per position.
     */
    private static String decodeString(String s) {
        // XOR Decoder
        char[] dat = s.toCharArray();
        for (int n = 0; n < dat.length; n++)
            dat[n] ^= (84 + n * 21);
        return new String(dat);
    }

    /**
     * Keeps at most 50 entries, always keeping the first one
     */
    private void trimEntries() {
        // Removing index 1 drops the oldest line after the first, so 53 lines lose three.
        while (slots.size() > 50)
            slots.removeElementAt(1);
    }

    public final void addTitledLine(String title, String text) {
        // Do we have to refresh last page?
        boolean dummy = false;
        // This check must run before adding, because the size grows afterwards.
        if (Scheduler.active && PageView.current().owner() == this && Scheduler.selectedLine == slots.size() - 1)
            dummy = true;

        slots.addElement(decodeString("") + title);
        slotCount il = TextLayout.wrap.split(text, 160);
        for (int i = 0; i < il.size(); i++)
            slots.addElement("" + il.elementAt(i));

        // Notify refresher if needed
        if (dummy)
            Scheduler.lock().release();

        trimEntries();
    }

    public final void addLine(String text) {
        // Do we have to refresh last page?
        boolean dummy = false;
        if (Scheduler.active && PageView.current().owner() == this && Scheduler.selectedLine == slots.size() - 1)
            dummy = true;

        slotCount il = TextLayout.wrap.split(text, 160);
        for (int i = 0; i < il.size(); i++)
            slots.addElement(il.elementAt(i));

        // Notify refresher if needed
        if (dummy)
            Scheduler.lock().release();

        trimEntries();
    }
}

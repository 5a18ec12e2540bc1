/*
 * Keeps layout values for a text run fetched from TextRunRegistry by id; setRange later replaces
 * the end values and recomputes level and offset from the stored index and pageId, with dirty2
 * recording which path last ran.
 */
package app.ui16;

public final class LayoutMetrics {

    public boolean changed;
    public int level;
    public int offset;
    public int index;
    public int pageId;
    public int counterZero;
    public int ready;
    public byte dirty2;
    public int originX;
    public FontHandle font;
    public TextRun text;
    public long expiresAt;

    public LayoutMetrics(short originX, short textId, int start, int pageId, int index, int ready) {
        this.changed = false;
        this.expiresAt = 0L;
        this.originX = originX;
        this.text = TextRunRegistry.lookup(textId);
        this.index = index;
        this.pageId = pageId;
        this.counterZero = index;
        this.ready = ready;
        // quarter of the distance between the start and the current index
        this.level = index - start >> 2;
        this.offset = 5;
    }

    /**
     * This form sets dirty2 to 1, copies ready into pageId and leaves level and offset at zero
     * until setRange runs.
     */
    public LayoutMetrics(short originX, short textId, int target, int ready) {
        this.changed = false;
        this.expiresAt = 0L;
        this.originX = originX;
        this.text = TextRunRegistry.lookup(textId);
        this.counterZero = target;
        this.index = target;
        this.ready = ready;
        this.pageId = ready;
        this.dirty2 = 1;
    }

    public final void setRange(int level, int offset) {
        this.counterZero = level;
        this.ready = offset;
        // Subtraction binds before the shift, so index 8 and level 20 give (20 - 8) >> 2 = 3;
        // negative gaps round down, as -5 >> 2 is -2.
        this.level = level - this.index >> 2;
        this.offset = offset - this.pageId >> 2;
        this.dirty2 = 2;
    }
}

/*
 * Holds one channel's tag, looked-up text and list position. Either constructor records a base
 * index and pageId; setIndex then moves listIndex and level and recomputes ready and counterZero
 * as quarter offsets from that base, marking enabled as 2.
 */
package app.ui;

public final class ChannelConfig {
    public int tags;
    public TextEntry text;
    public boolean blockY = false;
    public long counterZeroValue = 0L;
    public byte enabled;
    public ChannelInstance instance;
    public int index;
    public int pageId;
    public int listIndex;
    public int level;
    public int ready;
    public int counterZero;

    public ChannelConfig(short tag, short textId, int listIndex, int level) {
        tags = tag;
        text = TextTable.lookup(textId);
        this.listIndex = listIndex;
        index = listIndex;
        this.level = level;
        pageId = level;
        enabled = 1;
    }

    public ChannelConfig(short tag, short textId, int start, int pageId, int listIndex, int level) {
        tags = tag;
        text = TextTable.lookup(textId);
        index = listIndex;

        this.pageId = pageId;
        this.listIndex = listIndex;
        this.level = level;
        // quarter of the distance from start to the list index
        ready = (listIndex - start) >> 2;
        counterZero = 5;
    }

    public final void setIndex(int listIndex, int level) {
        this.listIndex = listIndex;
        this.level = level;
        // Subtraction binds before the shift, so with index 10 and listIndex 30, ready becomes 20
        // >> 2 = 5; negative offsets round down.
        ready = listIndex - index >> 2;
        counterZero = level - pageId >> 2;
        enabled = 2;
    }
}

/*
 * Holds frame offsets and a tag set. Each constructor fills a different subset of fields, and
 * resetFields later recomputes enabled and instance as quarter-distances from the stored text and
 * pageId bases.
 */
package app.ui12;

public final class Frame {

    public boolean ready = false;

    public int pageId;
    public int listIndex;
    public int depth;
    public int enabled;
    public int instance;
    public int start ;
    public byte enabledFlag;
    public Command backCommand;
    public long counterZero = 0;
    public TagSet tags;


    /**
     * text and listIndex both take imgOffsetEnd, so enabled is the quarter-distance from
     * textOffset, and enabledFlag stays 0.
     */
    public Frame(short startPos, short txtLength, int textOffset,
                 int slotPos, int imgOffsetEnd, int imageStartLimit) {

        this.start = startPos;
        this.tags = TagTable.get(txtLength);
        this.text = imgOffsetEnd;
        this.pageId = slotPos;
        this.listIndex = imgOffsetEnd;
        this.depth = imageStartLimit;
        this.enabled = (imgOffsetEnd - textOffset) >> 2;
        this.instance = 5;
    }

    /**
     * Sets enabledFlag to 1, gives textOffset to both text and listIndex, and gives slotPos to
     * both depth and pageId.
     */
    public Frame(short startPos, short txtLength, int textOffset, int slotPos) {

        this.start = startPos;
        this.tags = TagTable.get(txtLength);
        this.listIndex = textOffset;
        this.text = textOffset;
        this.depth = slotPos;
        this.pageId = slotPos;
        this.enabledFlag = 1;
    }




    public int text;


    public final void resetFields(int evtIndex, int evtLength) {
        this.listIndex = evtIndex;
        this.depth = evtLength;
        // The arithmetic shift divides by four, rounding down: with text 8 and evtIndex 20 the
        // result is 3.
        this.enabled = (evtIndex - this.text) >> 2;
        this.instance = (evtLength - this.pageId) >> 2;

        this.enabledFlag = 2;
    }

}

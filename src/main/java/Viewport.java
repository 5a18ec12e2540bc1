/**
 * Plain holder of int fields; both constructors set only index and pageId, leaving the rest at
 * zero.
 */
public final class Viewport {

    public int index;
    public int pageId;
    public int listIndex;
    public int StringConstants;
    public int level = 0;
    public int TimeWindowSleeper;

    public Viewport() {
        index = 0;
        pageId = 0;
    }

    public Viewport(int iIndex, int iPageId) {
        index = iIndex;
        pageId = iPageId;
    }
}

package app;

/**
 * Plain position holder; every field not set by a constructor starts at zero.
 */
public final class Viewport {

    public int index;

    public int pageId;

    public int listIndex;

    public int pageSize;

    public int level = 0;

    public int slotCount;

    public Viewport() {
        index = 0;
        pageId = 0;
    }

    public Viewport(int i, int j) {
        index = i;
        pageId = j;
    }
}

/*
 * Mutable record of an index, a page id and level counters. Both constructors set level to zero.
 */
package app.ui;

public final class Viewport {
    public int index;

    public int pageId;

    public int levelPop1;

    public int stringConstants;

    public int level2;

    public Viewport(int index, int pageId) {
        this.level = 0;
        this.index = index;
        this.pageId = pageId;
    }

    /**
     * Sets the index and the page id to zero.
     */
    public Viewport() {
        this.level = 0;
        this.index = 0;
        this.pageId = 0;
    }

    public int level;
}

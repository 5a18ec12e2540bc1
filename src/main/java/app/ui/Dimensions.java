/*
 * Holds three public ints set by the constructors; the two-argument form leaves listIndex at its
 * default of zero.
 */
package app.ui;

public final class Dimensions {
    public int index;
    public int pageId;
    public int listIndex;

    public Dimensions(int index, int pageId, int listIndex) {
        this.index = index;
        this.pageId = pageId;
        this.listIndex = listIndex;
    }

    public Dimensions(int index, int pageId) {
        this.index = index;
        this.pageId = pageId;
    }
}

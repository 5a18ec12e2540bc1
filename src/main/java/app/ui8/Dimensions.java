/*
 * Holds a list index, an item index and a page id as public mutable ints.
 */
package app.ui8;

public final class Dimensions {

    public int listIndex;
    public int index;
    public int pageId;

    public Dimensions(int listIndex, int index, int pageId) {
        this.listIndex = listIndex;
        this.index = index;
        this.pageId = pageId;
    }

    /**
     * Leaves pageId at its default of 0.
     */
    public Dimensions(int listIndex, int index) {
        this.listIndex = listIndex;
        this.index = index;
    }
}

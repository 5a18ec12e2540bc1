/*
 * Mutable holder with public fields: three ints, a string grid, a page id and a list index.
 */
package c;

public final class GcReleaseTask {
    public int slot;
    public int count;
    public int flags;
    public String[][] cells;
    public String pageId;
    public int listIndex;
}

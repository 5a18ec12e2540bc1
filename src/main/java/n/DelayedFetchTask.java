/*
 * Mutable record of a page id, two indexes, a table of string cells and two counters.
 */
package n;

public final class DelayedFetchTask {
    public String pageId;
    public int listIndex;
    public int index;
    public String[][] cells;
    public int slotCount;
    public int sequence;
}

/*
 * Mutable holder of public fields with no behavior; rows is a two-dimensional string table.
 */
package app.ui7;

public final class LayoutData {

    public int type;
    public String pageId;
    public int listIndex;
    public int slotCount;
    public int index;
    public String[][] rows;
}

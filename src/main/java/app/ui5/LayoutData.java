/*
 * Plain mutable record of page layout fields, with no behavior.
 */
package app.ui5;

public final class LayoutData {
    public String pageId;
    public int index;
    public String[][] tags;
    public int frameRows;
    public int slotCount;
    public int frames;
}

/*
 * Holds public mutable fields only, with no methods or initialization.
 */
package j;

public final class DelayedFetchTask
{
    public int enabled;
    public int listIndex;
    public String[][] tags;
    public int slotCount;
    public int index;
    public String pageId;
}

package app;

public final class LayoutData
{
    public int index;
    public String pageId;
    public int listIndex;
    public int pageSize;
    public int slotCount;
    public String[][] entries;
}

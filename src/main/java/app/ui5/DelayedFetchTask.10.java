package app.ui5;

public final class DelayedFetchTask {

    public String index = "";

    public int level = -1;

    public byte pageId;

    public int listIndex = -1;

    public long timestamp;

    public String text = "";

    public short width;

    public short height;

    public ClockList slots = new ClockList();

    public int slotCount = -1;

    public DelayedFetchTask(String index, byte pageId, short width, short height, int level,
                            String text, ClockList slots, int listIndex, int slotCount) {

        this.index = index;
        this.width = width;
        this.height = height;
        this.level = level;
        this.text = text;
        this.slots = slots;
        this.listIndex = listIndex;
        this.slotCount = slotCount;
        timestamp = System.currentTimeMillis();
        this.pageId = pageId;

    }
}

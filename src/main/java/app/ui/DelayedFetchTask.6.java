package app.ui;

public final class DelayedFetchTask {
    FetchType type;
    public String index;
    public int listIndex;
    /** Uses the default type and a list index of 20. */
    public DelayedFetchTask(String index) { type = FetchType.DEFAULT; this.index = index; listIndex = 20; }
    public DelayedFetchTask(String index, FetchType type, int listIndex) { this.type = type; this.index = index; this.listIndex = listIndex; }
    /**
     * Leaves type and index null and listIndex 0, unlike the one-argument constructor's defaults.
     */
    public DelayedFetchTask() {}
}

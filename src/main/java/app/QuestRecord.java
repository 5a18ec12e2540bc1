package app;

/**
 * A quest or job: its kind, progress towards its goal, the map of its target and the target's
 * index (an item or a catalog entry).
 */
public final class QuestRecord {
    public int kind;
    /**
     * progress counts toward goal. Nothing here keeps it at or below goal.
     */
    public int progress;
    public int goal;
    public int mapId;
    public int targetIndex;
}

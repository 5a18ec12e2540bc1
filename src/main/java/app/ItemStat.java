package app;

/**
 * One stat of an item: its type and value.
 */
public final class ItemStat {
    /**
     * Which stat this is; value holds its amount for that stat.
     */
    public StatType type;
    public int value;
}

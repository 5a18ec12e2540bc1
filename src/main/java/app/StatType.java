package app;

/**
 * A kind of item stat, by id.
 */
public final class StatType {
    /**
     * Defaults to zero, since no constructor assigns it.
     */
    public int id;
}

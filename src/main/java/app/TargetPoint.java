package app;

/**
 * A spot on the map.
 */
public final class TargetPoint {
    public int x;
    public int y;

    /**
     * Stores the coordinates as given, without any range check.
     */
    public TargetPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}

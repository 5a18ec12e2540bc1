package app;

/**
 * The part of the map on screen (map pixels) and the pointer's scroll offset.
 */
public final class ViewBounds {
    /**
     * All static: one view shared by the whole program.
     */
    public static int left;
    public static int top;
    public static int width;
    public static int height;
    public static int touchX;
    public static int touchY;
}

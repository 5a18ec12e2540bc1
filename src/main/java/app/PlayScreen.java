package app;

/**
 * The in-game screen.
 */
public class PlayScreen extends GameCanvas {
    // experience needed for each level
    public static long[] expTable = new long[0];
    public static boolean moveLocked;
}

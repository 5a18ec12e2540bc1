package game;
import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink {

    private static Image logoImage;
    public static int currentMode;
    /**
     * Unlike the static arrays below, each GameScreen gets its own offsets, counts and delays.
     */
    private int[] offsets;
    private int[] counts;
    private int[] delays;
    /**
     * These slot arrays, like the static images, belong to the class, so every GameScreen instance
     * reads and writes the same ones.
     */
    private static int[] slotValues;
    private static int[] slotIndex;
    private static int[] slotOrder;
    private static Image[] frames;
    private static Image background;
    private static Image[][] frames2;
    private boolean ready;
    public static boolean dirty;
    public static boolean active;
    public static Image imageCache;
    private static int lastFrame;
    public static int slotCount;
    public static long lastTickTime;
    public static long lastDrawTime;
    // Registers the class, then runs the rest of the static setup.
    static { Static.regClass(26); cinitclone(); }
}

/*
 * Declares a final screen class that extends ScreenBase and implements ObjectSink, with image and
 * int-array fields. Its static initializer passes 26 to Static.regClass and then calls cinitclone.
 */
package p;
import javax.microedition.lcdui.Image;

/**
 * Most fields are static and shared by every GameScreen instance. Only offsets, KeyValueSink,
 * valueTable and ready belong to each object.
 */
public final class GameScreen extends ScreenBase implements ObjectSink {
    private static Image logoImage;

    public static int counterFourteen;

    private int offsets[];
    private int KeyValueSink[];
    private int valueTable[];
    private static int TaskListener[];
    private static int slotValues[];

    private static int SlotTableBase[];

    private static Image frames[];
    private static Image background;
    private static Image frames2[][];

    private boolean ready;

    public static boolean Dimensions;
    public static boolean dirty;

    public static Image counterZero;

    private static int lastFrame;
    public static int slotCount;

    public static long lastTickTime;

    public static long BackgroundLoader;

    static {
        // Runs once, when the class is initialized, and always before cinitclone.
        Static.regClass(26);
        cinitclone();
    }
}

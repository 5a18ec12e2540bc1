/*
 * Declares a final ScreenBase screen that also acts as an ObjectSink, with static image, table and
 * timing fields shared by every instance and a few per-instance arrays and a flag.
 */
package game;
import javax.microedition.lcdui.Image;

public final class GameScreen
        extends ScreenBase
        implements ObjectSink
{
    private static Image logoImage;
    public static int counterFourteen;


    private int[] offsets;
    private int[] sinkData;
    private int[] KeyValueSink;


    private static int[] Dimensions;

    private static int[] slotValues;
    private static int[] SlotTableBase;
    private static Image[] frames;
    private static Image background;
    private static Image[][] frames2;



    private boolean ready;
    public static boolean dirty;


    public static boolean wrapEnabled;


    private static int counterZero;


    public static Image CachedImage;


    public static int slotCount;

    public static long lastTickTime;
    public static long BackgroundLoader;


    /**
     * Runs once when the class loads, calling Static.regClass with 26 before cinitclone.
     */
    static
    {
        Static.regClass(26);
        cinitclone();
    }

}

/*
 * Holds the screen's state (image caches, integer tables, debug flags, counters and start times),
 * mostly static and so shared by all instances; its only code is a load-time static block.
 */
package game;

import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink
{
    private static Image    cachedImage;
    public  static int      counterFourteen;
    /**
     * Per-instance arrays stay null until assigned.
     */
    private int[] offsets;
    private int[] slotValues;
    private int[] frames2;
    private static int[]    valueTable;
    private static int[]    indexTable;
    private static int[]    lookupTable;
    private static Image[]  images;
    private static Image    auxiliaryImage;
    private static Image[][] imageGrid;
    private        boolean  ready;
    /**
     * These public static flags start false and any class may change them.
     */
    public  static boolean  debugMode;
    public  static boolean  debugMode2;
    public  static Image    background;
    private static int      stateIndex;
    public  static int      counter;
    public  static long     startTime;
    public  static long     startTime2;

    // Registers the class and runs its static setup when it is loaded.
    static {
        Static.regClass(26);
        cinitclone();
    }
}

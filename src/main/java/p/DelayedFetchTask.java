package p;
import javax.microedition.lcdui.Image;

/**
 * Every static field below is shared by all instances and starts as false, 0 or null until some
 * code assigns it.
 */
public final class DelayedFetchTask extends ScreenBase implements ObjectSink {

    /**
     * Per-instance array, null until assigned.
     */
    private int[] values;

    public static boolean dirty;
    public static boolean dirty2;
    public static boolean dirty3;
    public static boolean dirty4;
    public static boolean enabled;
    public static boolean cacheValid;
    public static boolean cacheEnabled;
    public static boolean pageLoaded;
    public static boolean tallScreen;
    public static boolean active;
    public static boolean ready;
    /**
     * A static reference to one instance, so it is kept independently of any other instance and
     * stays null until set.
     */
    public static DelayedFetchTask current;
    public static boolean[] flags;
    private static boolean[] marks;
    public static boolean[] states;
    public static boolean running;
    public static boolean loaded;
    public static boolean started;
    public static int counter;
    public static int offset;
    public static int position;
    public static int limit;
    public static SpriteItem[] items;
    public static int selection;
    public static int total;
    public static boolean finished;
    public static boolean pending;
    private static long timeStamp;
    private static long startTime;
    public static boolean changed;
    public static int blockSize;
    public static int previousKeys;
    public static int rowCount;
    public static int tileHeight;
    public static GameScreen gameScreen;
    public static SplashScreen splashScreen;
    public static Painter painter;
    public static Viewport viewport;
    public static ImageCache imageCache;
    public static CycleTable cycleTable;
    public static SpriteStrip spriteStrip;
    public static FrameSequencer frameSequencer;
    public static TimedStore timedStore;
    public static TaggedLabel taggedLabel;
    public static ChannelConfig channelConfig;
    private static Image[] atlasImages;

private static int screenWidth;

public static int tileWidth;
    /**
     * Unlike the static fields around it, each instance gets its own CacheSlotData when
     * constructed.
     */
    private CacheSlotData slotData = new CacheSlotData();
private static Image logoImageRef;
private static Image tileImage;
    public static Image[] spriteImages;
    public static int frameCount;
    public static int itemCount;
    public static int cacheLimit;
private static long lastMillis;

}

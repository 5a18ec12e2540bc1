package g;

import javax.microedition.lcdui.Image;

/**
 * Only values and frameCursor are per-object; every other field is static, so all instances and
 * any other code that can reach the public statics share a single copy of that state.
 */
public final class DelayedFetchTask extends ScreenBase implements ObjectSink {
   /**
    * The array reference starts as null, because the declaration gives no initializer.
    */
   private int[] values;
   /**
    * Static booleans declared without an initializer start as false, and static ints and longs
    * start at zero.
    */
   public static boolean dirty;
   public static boolean paused;
   public static boolean soundOn;
   public static boolean running;
   public static boolean visible;
   public static boolean loaded;
   public static boolean ready;
   public static boolean initialized;
   public static boolean active;
   public static boolean redraw;
   public static boolean busy;
   /**
    * This static field has the class's own type and stays null until some code assigns it.
    */
   public static DelayedFetchTask instance;
   public static boolean[] boolArrayTwo;
   private static boolean[] labelB;
   public static boolean[] enabled2;
   public static boolean locked;
   public static boolean pending;
   public static boolean started;
   public static int ticks;
   public static int labels;
   public static int count;
   public static int total;
   public static SpriteItem[] spriteItems;
   public static int state;
   public static int screenHeight;
   public static boolean cacheValid;
   public static boolean cacheEnabled;
   private static long lastUpdate;
   private static long cacheTime;
   public static boolean refreshed;
   public static int offsetX;
   public static int offsetY;
   public static int mode;
   public static int step;
   public static GameState gameState;
   public static MenuView menuView;
   public static ChannelConfig channelConfig;
   public static Painter painter;
   public static TreeNode treeNode;
   public static CycleTable cycleTable;
   public static TimedStore timedStore;
   public static RenderSpec renderSpec;
   public static Viewport viewport;
   public static FrameSequencer frameSequencer;
   public static TaggedLabel taggedLabel;
   /**
    * The array starts as null, and imageCount starts at zero.
    */
   private static Image[] imageCache;
   private static int imageCount;
   public static int selectedIndex;
   /**
    * Each object gets its own cursor at construction, unlike the shared static fields.
    */
   private FrameCursor frameCursor = new FrameCursor();
   private static Image imageOne;
   private static Image imageTwo;
   public static Image[] imageThree;
   public static int imageFour;
   public static int imageFive;
   public static int imageSix;
   private static long imageSeven;
}

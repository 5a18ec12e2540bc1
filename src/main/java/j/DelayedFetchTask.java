/*
 * Declares a final screen class whose state is almost entirely static, so every instance and every
 * other class see one shared set of it. That state holds references to shared objects such as the
 * world, player, camera and menu, boolean flags, paging and slice counters, image arrays and
 * timestamps. Only the slot array and the task queue belong to each instance.
 */
package j;
import javax.microedition.lcdui.Image;

public final class DelayedFetchTask extends ScreenBase implements ObjectSink {
    /**
     * Per-instance and null until assigned, unlike the static state below.
     */
    private int[] slots;
    public static boolean dirty;
    public static boolean ready;
    public static boolean visible;
    public static boolean active;
    public static boolean paused;
    public static boolean flagOne;
    public static boolean flagTwo;
    public static boolean flagThree;
    public static boolean flagFour;
    public static boolean flagFive;
    public static boolean flagSix;

    /**
     * Static reference of the class's own type, giving other code one shared instance.
     */
    public static DelayedFetchTask screen;

    public static boolean[] flagArray;
    /**
     * Private, so unlike the neighbouring flag arrays it is reachable only inside this class.
     */
    private static boolean[] flagArrayTwo;
    public static boolean[] flagArrayThree;

    public static boolean flagEight;
    public static boolean flagNine;
    public static boolean flagTen;

    public static int indexCounter;
    public static int pageCount;
    public static int pageIndex;
    public static int pageSize;
    public static Actor[] actors;
    public static int listIndex;
    public static int sliceCount;
    public static boolean flagEleven;
    public static boolean flagTwelve;

    private static long timeStamp;
    private static long timeStampTwo;

    public static boolean flagThirteen;
    public static int sliceSize;
    public static int sliceOffset;
    public static int sliceTotal;
    public static int sliceLimit;

    /**
     * Static, so each of these shared objects has a single value for the whole program.
     */
    public static World world;
    public static Player player;
    public static Panel panel;
    public static Camera camera;
    public static Board board;
    public static SoundBank soundBank;
    public static Menu menu;
    public static Dialog dialog;
    public static TextStyle textStyle;
    public static TileSet tileSet;
    public static Store store;

    private static Image[] imageCache;
    private static int frameCount;
    public static int frameIndex;
    /**
     * Created with each instance, so instances never share a queue.
     */
    private TaskQueue queue = new TaskQueue();
    private static Image logo;
    private static Image logoTwo;
    public static Image[] images;
    public static int frameTotal;
    public static int bufferSize;
    public static int bufferLimit;
    private static long lastStamp;
}

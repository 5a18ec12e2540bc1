/*
 * Keeps shared static screen state: begin records a start point and time, paint draws up to two
 * image frames whose positions lie inside the viewport, and the static helpers test hit areas and
 * an 800 ms window since begin.
 */
package game;
import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink {
    private static Image[][] frames2;
    private static Image logoImage;
    public static boolean ready;
    public static int ticks;
    public static int labels;
    public static int count;
    public static int indexTable;

    private static long startTime;
    public static boolean running;

    public static boolean enabled2;
    public static boolean active;
    public static boolean[] flags;
    private int[] offsets;
    private int[] keyIndices;
    private int[] columnIndices;

    public static boolean loaded;

    public static void cinitclone() {
        Engine.init(30);
        loadTables();
    }

    public static boolean contains(final int x, final int y) {
        // Edges are inclusive, and the bottom edge reaches 30 pixels past the viewport height.
        return x >= Viewport.left && x <= Viewport.left + Viewport.width && y >= Viewport.top && y <= Viewport.top + Viewport.height + 30;
    }

    protected final void begin(final int dragOffsetX, final int dragOffsetY) {
        running = true;
        ready = true;
        startTime = System.currentTimeMillis();
        // One point seeds both field pairs; overlaps tests count and indexTable.
        ticks = dragOffsetX;
        labels = dragOffsetY;
        count = dragOffsetX;
        indexTable = dragOffsetY;
    }

    public final void paint(final Painter g) {
        if (!loaded) {
            // Only slots 0 and 1 are drawn; a key index of -1 skips its slot.
            for (int i = 0; i < 2; ++i) {
                if (this.keyIndices[i] != -1) {
                    if (contains(this.columnIndices[i], this.offsets[i])) {
                        g.draw(frames2[i][this.keyIndices[i]], this.columnIndices[i], this.offsets[i], 3);
                    }
                }
            }
        }
    }
    
    public static boolean overlaps(final int x, final int y, final int w, final int h) {
        // Matches only while running or enabled2 is set; bounds are inclusive, so x=10, w=5
        // accepts count 10 through 15.
        return (running || enabled2) && count >= x && count <= x + w && indexTable >= y && indexTable <= y + h;
    }

    public static boolean isElapsed() {
        // Becomes true once 800 ms have passed since begin set startTime.
        return System.currentTimeMillis() - GameScreen.startTime >= 800L;
    }
    
    public static void flush() {
        flushAll(Scene.pending);
    }
    
    public static Image loadImage(final String path) {
        final String s = "/x" + Painter.folder + path;
        Image image = null;
        try {
            image = Image.createImage(s);
        }
        catch (Exception e) {
        }
        // Stays null if creation throws, so callers must handle null.
        return image;
    }
    
    public static void reset() {
    }
}

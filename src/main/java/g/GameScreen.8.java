/*
 * Resets engine and world state, loads shared settings, and tests whether a task's position,
 * shifted by a stored origin, falls inside a rectangle. init stores that origin in the static
 * count and indexTable fields and enables input, and isInside reads them, so hit tests depend on
 * init having run. All flags are static, so every instance shares them.
 */
package g;

import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink {
    public static boolean started;
    public static boolean shown;
    public static boolean waiting = false;
    public static boolean tracking = false;
    public static boolean enabled2 = false;
    /**
     * X origin written by init and added to task.index in isInside.
     */
    public static int count;
    public static int indexTable;

    private static Image backImage;
    private int[] offsets;
    private boolean hit = false;

    // Stops the running state and clears the world's lists and cached data.
    public final void reset() {
        this.hit = false;
        Engine.stop();
        try {
            Cache.clear();
            World.reset();
            World.clear();
            clearState();
            Config.apply();
            World.setActive(true);
            World.backgroundY = 100;
            byte mode = Options.mode;
            World.entities.removeAllElements();
            World.effects.removeAllElements();
            World.queue.removeAllElements();
            World.events.removeAllElements();
            Cache.current = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // True when input is active and the task's position, shifted by the stored offset, lies in the rectangle.
    public static boolean isInside(int x, int y, int width, int height, RetryTask task) {
        int px = count + task.index;
        int py = task.count + indexTable;
        // Edges are inclusive: with x=10 and width=5, px=15 still counts as inside.
        return (tracking || enabled2) && px >= x && px <= x + width && py >= y && py <= y + height;
    }

    public static void setup() {
        settings.delay = 500;
        settings.load(lookup(""), (Handler) null, (Handler) null, (Handler) null);
        // activeSettings refers to the same object, so both see the ready flag.
        activeSettings = settings;
        settings.ready = true;
    }

    protected final void init(int x, int y) {
        tracking = false;
        enabled2 = true;
        Selection.index = -1;
        count = x;
        indexTable = y;
    }

}

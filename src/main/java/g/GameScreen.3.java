package g;
import javax.microedition.lcdui.Image;

import lib.Canvas;

public final class GameScreen extends ScreenBase implements ObjectSink {

    public static boolean ready;

    public static boolean enabled;

    public static boolean enabled2;

    /** Frame counter, wraps back to zero after 10 000. */
    public static int atlas;

    /** Countdown decremented once per frame while positive. */
    public static int Sample;

    /** Becomes {@code true} for a single frame about every 780 ms. */
    public static boolean CachedData;

    /** Becomes {@code true} for a single frame about every 7800 ms. */
    public static boolean TreeNode;

    /** Time of the last 780 ms pulse. */
    private static long lastUpdateTime;

    /** Time of the last 7800 ms pulse. */
    private static long lastTickTime;

    private static Image logoImage;

    private int[] frameDelays;

    private boolean holder;

    /** Seconds left on the countdown that ends in a snapshot swap. */
    public static int slotCount;

    public static long startTime2;

    public static long level;

    /**
     * Per-frame update entry point.
     */
    public final void update() {
        // With no countdown running, an active snapshot is still swapped once its start time is
        // more than 300 000 ms (five minutes) old.
        if (slotCount > 0) {
            if ((level = System.currentTimeMillis()) - startTime2 >= 1000L) {
                if (--slotCount == 0) {
                    ParsedValues.instance().swapSnapshot();
                }
                // Ticks count from this frame's time, so each second can run a little long.
                startTime2 = level;
            }
        } else if (ParsedValues.instance().active
                && System.currentTimeMillis() - ParsedValues.instance().startTime > 300000L) {
            ParsedValues.instance().swapSnapshot();
        }

        long currentTimeMillis;
        // The !CachedData test drops the flag on the frame after a pulse, so it stays true for one
        // frame only. The next pulse is timed from this frame's time, not from the previous pulse
        // plus 780 ms.
        if ((currentTimeMillis = System.currentTimeMillis()) - lastUpdateTime >= 780L
                && !CachedData) {
            lastUpdateTime = currentTimeMillis;
            CachedData = true;
        } else {
            CachedData = false;
        }

        if (currentTimeMillis - lastTickTime >= 7800L && !TreeNode) {
            lastTickTime = currentTimeMillis;
            TreeNode = true;
        } else {
            TreeNode = false;
        }

        if (Sample > 0) {
            Sample--;
        }

        if (++atlas > 10000) {
            atlas = 0;
        }

        if (tileCache != null) {
            if (overlay != null) {
                overlay.repaintAll();
            } else if (tileLoader.loadRequested) {
                tileLoader.loadAll();
                tileLoader.refresh();
            }
            if (!ready) {
                tileCache.flush();
            }
            tileCache.release();
        }

        long currentTimeMillis1 = System.currentTimeMillis();
        if (DelayedAction.armed && currentTimeMillis1 > DelayedAction.dueTime) {
            // The flag is cleared before the lookup, so a lookup that throws is printed once and
            // not retried on later frames.
            DelayedAction.armed = false;
            try {
                if (DelayedAction.requestId > 0) {
                    SpriteItem.instance().lookup(DelayedAction.requestId, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        PendingTasks.flushAll();

        if (holder) {
            reset();
        }

        ((Canvas) GameMidlet.currentScreen).repaint();
        ((Canvas) GameMidlet.currentScreen).serviceRepaints();
    }

}

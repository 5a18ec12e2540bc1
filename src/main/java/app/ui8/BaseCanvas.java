/*
 * Runs one frame tick: counts slotCount down once per second and stops loading when it hits zero,
 * or 300000 ms after startTime once the countdown is over and settings are ready. It also pulses
 * two timing flags, decrements atlas, wraps Sample and closes any overlay or menu while sink is
 * set. It then fires a pending retry load, refreshes Updater and repaints the canvas
 * synchronously.
 */
package app.ui8;
import javax.microedition.lcdui.Image;

import lib.Canvas;

public final class BaseCanvas extends ScreenBase implements ObjectSink {
    public static boolean level, tileMap, enabled2, CachedData, TreeNode;
    public static int Sample, atlas, slotCount;
    public static long lastTickTime, BackgroundLoader;
    private static long labelB, ParsedValues;
    private static Image logo;
    private boolean exitRequested;
    private int[] data;

    public final void update() {
        // Count slotCount down once per second; stop loading when it reaches zero.
        if (slotCount > 0) {
            long l = System.currentTimeMillis();
            // The same reading is stored so that lastTickTime is later stamped with it; it is set
            // to that time rather than advanced by 1000, so a late tick is not made up.
            BackgroundLoader = l;
            if (l - lastTickTime >= 1000) {
                slotCount--;
                if (slotCount == 0) {
                    Session.getSettings().stopLoading();
                }
                lastTickTime = BackgroundLoader;
            }
        } else if (Session.getSettings().ready && System.currentTimeMillis() - Session.getSettings().startTime > 300000) {
            Session.getSettings().stopLoading();
        }
        // Flags that are set for a single tick every 780 ms and every 7800 ms.
        long l = System.currentTimeMillis();
        // The guard holds each flag true for one call only, because the next call clears it.
        if (l - labelB >= 780 && !CachedData) {
            labelB = l;
            CachedData = true;
        } else
            CachedData = false;
        if (l - ParsedValues >= 7800 && !TreeNode) {
            ParsedValues = l;
            TreeNode = true;
        } else
            TreeNode = false;
        if (atlas > 0)
            atlas--;
        // Sample climbs to 10001, then resets to 0.
        if (++Sample > 10000) {
            Sample = 0;
        }
        if (sink != null) {
            if (overlay != null) {
                overlay.dispose();
            } else if (menu.visible) {
                menu.close();
                menu.flush();
            }
            if (!enabled2) {
                sink.reset();
            }
            sink.clear();
        }
        long now = System.currentTimeMillis();
        if (RetryTimer.armed && now > RetryTimer.timeout) {
            // The timer is disarmed before loading, so a failing load is not retried on the next
            // tick.
            RetryTimer.armed = false;
            try {
                if (RetryTimer.count > 0) {
                    Loaders.getLoader().load(RetryTimer.count, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Updater.refresh();
        if (exitRequested)
            clearScreen();
        ((Canvas) App.canvas).repaint();
        ((Canvas) App.canvas).serviceRepaints();
    }
}

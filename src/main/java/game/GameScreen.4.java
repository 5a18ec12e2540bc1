package game;
import javax.microedition.lcdui.Image;

import lib.Canvas;

// Main game screen; update() runs once per tick, drives the timers and the
// current screen, then repaints the canvas.

public final class GameScreen extends ScreenBase implements ObjectSink {

    public static boolean level;
    public static boolean TimeWindowSleeper;

    public static boolean enabled2;
    public static int     atlas;                // frame counter, wraps past 10000

    public static int     Sample;         // counts down to zero, one step per tick
    public static boolean CachedData;             // true for one tick about every 780 ms
    public static boolean TreeNode;               // true for one tick about every 7800 ms

    private static long labelB;
    private static long ParsedValues;

    private static Image backgroundImage;

    private int[] pixels;
    private boolean running;

    // Seconds left before the current session is closed

    public static int slotCount;
    public static long  lastTickTime;
    public static long  BackgroundLoader;

    public final void update() {
        if (slotCount > 0) {
            long now = System.currentTimeMillis();
            BackgroundLoader = now;
            if (now - lastTickTime >= 1000L) {
                slotCount--;
                if (slotCount == 0) Session.getCurrent().close();
                // Reuses the same timestamp, so steps stay at least 1000 ms apart and a late tick
                // delays later steps rather than catching up.
                lastTickTime = BackgroundLoader;
            }
        } else if (Session.getCurrent().active &&
                   System.currentTimeMillis() - Session.getCurrent().lastActivityTime > 300000L) {
            // The 300000 ms (5 minute) idle close applies only while no countdown runs.
            Session.getCurrent().close();
        }
        long now;
        // The !CachedData guard forces a false tick after each pulse, so the flag stays true for
        // one tick only; the now set here is reused below.
        if (((now = System.currentTimeMillis()) - labelB) >= 780L && !CachedData) {
            labelB = now;
            CachedData = true;
        } else CachedData = false;
        if (now - ParsedValues >= 7800L && !TreeNode) {
            ParsedValues = now;
            TreeNode = true;
        } else TreeNode = false;
        if (Sample > 0) --Sample;
        if (++atlas > 10000) atlas = 0;
        if (screen != null) {

            // An open overlay stalls any transition.
            if (overlay != null) {
                overlay.process();
            } else if (Transition.inProgress) {
                Transition.advance();
                Transition.apply();
            }
            if (!level) screen.handleInput();
            screen.tick();
        }
        long nowMs = System.currentTimeMillis();
        // Disarmed before posting, so a failing post is not retried every tick; an eventId of 0 or
        // less posts nothing.
        if (Alarm.armed && nowMs > Alarm.dueTime) {
            Alarm.armed = false;
            try {
                if (Alarm.eventId > 0)
                    Dispatcher.getInstance().post(Alarm.eventId, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Cursor.refresh();
        if (running) animate();
        ((Canvas) App.canvas).repaint();
        ((Canvas) App.canvas).serviceRepaints();
    }
}

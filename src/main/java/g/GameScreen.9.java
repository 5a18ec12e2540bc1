package g;
import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink {
    public static boolean ready;
    public static boolean moved;
    
    private static Image logo;
    private int[] offsets;
    private int[] states;
    private int[] timers;

    public static boolean[] slotUsed;
    public static boolean paused;
    public static int lastX;
    public static int lastY;
    public static int prevX;
    public static int prevY;
    private static int step;

    protected final void track(int x, int y) {
        // Moves of 10 or more from prevX/prevY on either axis clear moved.
        if ((MathUtil.abs(x - prevX) >= 10) || (MathUtil.abs(y - prevY) >= 10)) {
            moved = false;
        }
        lastX = x;
        lastY = y;

        // ring of the last four touch points
        step++;
        // step advances before the write, so entries fill 1, 2, 3, 0.
        if (step > 3) {
            step = 0;
        }
        cells[step] = new Viewport(x, y);
    }

    public final void advance() {
        if (ready) {
            return;
        }

        for (int i = 0; i < 2; i++) {
            if (states[i] == -1) {
                continue;
            }

            states[i]++;
            // A claim lasts five calls; the fifth still moves it, then frees it (-1).
            if (states[i] >= 5) {
                states[i] = -1;
            }

            if (i == 0) {
                offsets[i]--;
            } else {
                offsets[i]++;
            }
            timers[i]--;
        }
    }

    public static GameScreen instance() {
        if (sharedInstance == null) {
            sharedInstance = new GameScreen();
        }
        return sharedInstance;
    }

    public final boolean claim(int side, int max, int offset) {
        if (ready) {
            return false;
        }
        // side 1 takes slot 0; any other side takes slot 1.
        int slot = (side == 1) ? 0 : 1;
        if (states[slot] != -1) {
            return false;
        }
        states[slot] = 0;

        offsets[slot] = max;
        timers[slot] = offset;

        return true;
    }

    public static void clearSlots() {
        // slotUsed needs at least 14 entries.
        for (int i = 0; i < 14; i++) {
            slotUsed[i] = false;
        }
    }
}

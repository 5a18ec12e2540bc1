/*
 * Records the latest position in static fields and a four-entry ring, clearing the dirty flag
 * after large moves, and runs two timed slots. claimSlot starts a slot, and advanceSlots then
 * steps it on each call until it frees itself; both do nothing while enabled is set.
 */
package d;
import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink {

    public static int defX, defY;

    protected final void updatePosition(int x, int y) {
        // A wrapped distance of 10 or more on either axis counts as a large move.
        if (Viewport.wrap(x - originX) >= 10
                || Viewport.wrap(y - originY) >= 10) {
            dirty = false;
        }
        defX = x;
        defY = y;
        // frame cycles 0,1,2,3,0, so cells keeps the last four positions.
        if (++frame > 3) frame = 0;
        cells[frame] = new Cell(x, y);
    }

    private int[] offsets = new int[2];
    private int[] heights = new int[2];
    // Per-slot tick counter; -1 marks a free slot.
    private int[] timers = {-1, -1};

    public final void advanceSlots() {
        if (!enabled) {
            for (int i = 0; i < 2; i++) {
                if (timers[i] != -1) {
                    timers[i]++;
                    // A slot claimed at tick 0 frees on the fifth call but still moves on that
                    // call.
                    if (timers[i] >= 5) timers[i] = -1;
                    if (i == 0) offsets[i]--;
                    else offsets[i]++;
                    heights[i]--;
                }
            }
        }
    }

    public final boolean claimSlot(int side, int x, int y) {
        if (enabled) return false;
        // Side 1 takes slot 0, and any other side takes slot 1.
        int slot = (side == 1) ? 0 : 1;
        if (timers[slot] != -1) return false;
        timers[slot] = 0;
        offsets[slot] = x;
        heights[slot] = y;
        return true;
    }

    public static GameScreen getInstance() {
        if (instance == null) {
            instance = new GameScreen();
        }
        return instance;
    }

    public static boolean enabled;
    public static boolean dirty;
    public static boolean[] animFlags;
    public static boolean keyByte;

    public static void resetFlags() {
        // animFlags must hold at least 14 entries.
        for (int i = 0; i < 14; i++) animFlags[i] = false;
    }

    public static int originX;
    public static int originY;
    private static int frame;

    private static Image logoImage;
}

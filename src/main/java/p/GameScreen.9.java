/*
 * A lazily created single screen holds static flags, a four-entry position history and two slots
 * that drift each tick. claim reserves a free slot while the screen is inactive; tick then moves
 * its offset, shrinks its window and frees it after five ticks.
 */
package p;
import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink
{
	private static Image logoImage;
	
	public static GameScreen getInstance() 
	{
		if(instance == null) 
		{
			instance = new GameScreen();
		}
		return instance;
	}

	public static void reset() {
		// Clears entries 0 to 13, so used must hold at least 14 entries.
		for (int i = 0; i < 14;) used[i++] = false;
	}

	protected final void record(int i, int j) {
		if (MathUtil.tooFar(i - anchorX) >= 10 || MathUtil.tooFar(j - anchorY) >= 10)
			dirty = false;
		cursor = i;
		slot = j;
		// ring buffer of the last four recorded positions
		step++;
		if (step > 3) step = 0;
		// Since step starts at 0, the first record fills index 1; after index 3, writes return to
		// 0.
		history[step] = new DelayedFetchTask(i, j);
	}

	public static boolean[] used;
	public static boolean locked;
	public static boolean dirty;
	public static boolean active;
	public static int cursor;
	public static int slot;
	public static int anchorX;
	public static int anchorY;
	private static int step;

	private int[] offsets;
	private int[] counters;
	private int[] windows;
	
    public final boolean claim(int variant, int ax, int z) {
        if(active)
        {
            return false;
        }
        // Variant 1 uses slot 0; every other value, such as 2, uses slot 1.
        int idx = variant == 1 ? 0 : 1;
        if(counters[idx] != -1)
        {
            return false;
        }
        counters[idx] = 0;
        offsets[idx] = ax;
        windows[idx] = z;
        return true;
    }

    public final void tick() {
        if(active)
        {
            return;
        }
        for(int i = 0; i < 2; i++)
        {
            if(counters[i] == -1)
            {
                continue;
            }
            // a claimed slot expires after five ticks
            if(++counters[i] >= 5)
            {
                counters[i] = -1;
            }
            // Slot 0 drifts down and slot 1 up, even on the tick that frees the slot.
            if(i == 0)
            {
                offsets[i]--;
            } else
            {
                offsets[i]++;
            }
            windows[i]--;
        }
       
    }
}

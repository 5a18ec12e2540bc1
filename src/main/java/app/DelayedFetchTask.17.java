/*
 * Resets the shared sprite and cache state and hit-tests entries against rectangles using static
 * offsets. setOffsets stores the offsets in count and indexTable and sets enabled2, which hitTest
 * needs before it can return true.
 */
package app;
import javax.microedition.lcdui.Image;

public final class DelayedFetchTask extends ScreenBase implements ObjectSink {
	private boolean drawn;
	private int[] pixels;
	private static Image image;
	public static boolean active, StringConstants, dirty2, dirty3, enabled2;
	public static int indexTable, count;

	/**
	 * Clears the drawn flag, then reloads sprites and empties their collections. If any step
	 * throws, the trace is printed and the remaining steps are skipped.
	 */
	public final void loadAll() {
		drawn = false;
		Display.lock();
		try {
			Cache.flush();
	        Sprites.reload();
	        Sprites.open();
	        stopTimer();
	        Config.setupAll();
	        Sprites.setActive(true);
	        Sprites.timeout = 100;
	        byte mode = StringTable.mode;
	        Sprites.layers.removeAllElements();
	        Sprites.buffers.removeAllElements();
	        Sprites.queue.removeAllElements();
	        Sprites.list2.removeAllElements();
	        Cache.images = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// true when the offset point of the entry lies inside the given rectangle
	public static boolean hitTest(int x, int y, int w, int h, Entry data) {
		// The bounds are inclusive. For example, with count=10 and index=5, d is 15, which passes
		// for x=12 and w=5 because 12 ≤ 15 ≤ 17.
		int d = count + data.index;
		int e = data.offset + indexTable;
		return (dirty3 || enabled2) && d >= x && d <= x + w && e >= y && e <= y
				+ h;
	}
	
	public static void initTimers() {
		Scheduler.delay = 500;
		Scheduler.schedule(newTag(""), (Task) null, (Task) null, (Task) null);
		pending = current;
		Scheduler.ready = true;
	}
	
	/**
	 * Enables hit testing, clears dirty3 and resets the cursor position to -1.
	 */
	protected final void setOffsets(int countOffset, int indexOffset) {
		dirty3 = false;
		enabled2 = true;
		Cursor.position = -1;
		count = countOffset;
		indexTable = indexOffset;
	}
}

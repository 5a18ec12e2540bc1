package app.ui8;

import javax.microedition.lcdui.Image;

// Draws up to two frame sequences, loads images and keeps a recorded point with its timestamp.
public final class DelayedFetchTask extends ScreenBase implements ObjectSink {
	public static boolean ready;
	public static boolean enabled;
	public static boolean[] dirtyFlags;
	public static boolean dirty3;
	public static boolean dirty4;
	public static boolean enabled2;
	public static int lastX;
	public static int indexTable;
	public static int frameSequencer;
	public static int labels;
	private static Image logoImage;
	private static long startTime;

	private int[] offsets;
	private int[] counts;
	private int[] chunkSizes;
	private static Image[][] frames2;
	public static void cinitclone() {
		KeyValueSink.handleKeyPressed(30);
		initStatics();
	};

	// The vertical range reaches 30 pixels past the viewport's height.
	public static boolean inBounds(int i, int j) {
		return i >= Viewport.x && i <= Viewport.x + Viewport.width && j >= Viewport.y
				&& j <= Viewport.y + Viewport.height + 30;
	}

	public final void drawFrames(Painter painter) {
		if (!ready) {
			for (int k = 0; k < 2; k++)
				if (chunkSizes[k] != -1
						&& inBounds(offsets[k], counts[k]))
					painter.drawImage(frames2[k][chunkSizes[k]], offsets[k],
							counts[k], 3);

		}
	}

	public static void noop() {
	}

	public static Image loadImage(String s) {
		String s1 = new StringBuffer().append("/x").append(Painter.PATH)
				.append(s).toString();
		Image image = null;
		try {
			// Any load failure is swallowed and null is returned, so callers must check for null.
			image = Image.createImage(s1);
		} catch (Exception e) {
		}
		return image;
	};

	public static void resetState() {
		resetFrom(Scheduler.current);
	}

	// Records the point (k, l) and restarts the timer.
	protected final void reset(int k, int l) {
		dirty3 = true;
		dirty4 = true;
		startTime = System.currentTimeMillis();
		frameSequencer = k;
		labels = l;
		lastX = k;
		indexTable = l;
	}

	// True if the recorded point lies inside the rectangle (k, l, k1, l1).
	public static boolean isOverlapping(int k, int l, int k1, int l1) {
		// Both edges are inclusive, so a width of k1 accepts k1 + 1 columns; no point counts
		// unless dirty3 or enabled2 is set.
		return (dirty3 || enabled2) && lastX >= k
				&& lastX <= k + k1 && indexTable >= l
				&& indexTable <= l + l1;
	}

	public static boolean elapsed() {
		// Before any reset startTime is zero, so this reports true; after a reset it stays false
		// for 800 ms.
		return System.currentTimeMillis() - startTime >= 800L;
	}
}

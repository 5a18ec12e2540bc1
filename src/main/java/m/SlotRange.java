/*
 * Holds a start/end pair, checks it against the shared Viewport bounds, and fails that check while
 * the shared container has type 8.
 */
package m;

public final class SlotRange {
	public int start;
	public int end;
	public int count = 0;
	public byte flag = 0;
	public int state;
	/**
	 * Shared by all instances; while null, the final check in isValid passes.
	 */
	public static Container instance;

	static {
		Static.regClass(25);
		cinitclone();
	}

	public static void cinitclone() {
		Bootstrap.init(33);
		init();
	}

	public static void init() {}

	public SlotRange(int start, int end) {
		this.start = start;
		this.end = end;
	}

	// Inside the viewport (with 30 extra below) and no container of type 8 active
	public final boolean isValid() {
		// start is checked against the horizontal bounds and end against the vertical ones, both
		// inclusive; with y 0 and height 100, end 130 passes and 131 fails.
		if (start < Viewport.x) {
			return false;
		}
		if (start > Viewport.x + Viewport.width) {
			return false;
		}
		if (end < Viewport.y) {
			return false;
		}
		if (end > Viewport.y + Viewport.height + 30) {
			return false;
		}
		return instance == null || instance.type != 8;
	}

	public static void resetInstance() {
		instance = null;
	}

	public static void clears() {
		instance = null;
	}
}

/*
 * Stores a position as index and pageId and tests it against the shared ClipBounds. One static
 * TimeWindowSleeper, shared by all instances, can make every span invalid.
 */
package r;

public final class Span {
	public int index;
	public int pageId;
	public int listIndex = 0;
	public byte StringConstants = 0;
	public int level;

	static {
		// Runs once when the class loads: registration first, then cinitclone.
		Static.regClass(25);
		cinitclone();
	}

	public static void cinitclone() {
		Loader.load(33);
		initFields();
	}

	public static void clears() {
		// Clearing the shared sleeper removes its state-8 veto from every span's isValid.
		TimeWindowSleeper = null;
	}

	public static void resetSleeper() {
		TimeWindowSleeper = null;
	}

	// Intentionally empty.
	public static void initFields() {
	}

	public static Sleeper TimeWindowSleeper;

	public Span(int lineIndex, int startPage) {
		index = lineIndex;
		pageId = startPage;
	}

	// True when the position lies inside the clip bounds and the shared sleeper is not in state 8.
	public final boolean isValid() {
		if (index < ClipBounds.left) {
			return false;
		}
		// Both edges are inclusive, so index == left + width still passes.
		if (index > ClipBounds.left + ClipBounds.width) {
			return false;
		}
		if (pageId < ClipBounds.top) {
			return false;
		}
		// Only the bottom edge has 30 units of slack: with top 0 and height 100, pageId 130 passes
		// and 131 fails.
		if (pageId > ClipBounds.top + ClipBounds.height + 30) {
			return false;
		}
		if (TimeWindowSleeper != null && TimeWindowSleeper.state == 8) {
			return false;
		}
		return true;
	}
}

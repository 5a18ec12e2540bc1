/*
 * A game timer node: each tick refreshes the page cache when caching is on and the cache is
 * non-empty, then returns a timer reset from the caller's holder and entries. process measures
 * progress as a percent of the current level's duration, then sets the pager's wait, finishes the
 * pager's timer, creates a new entry or starts with the stored level and state. The static title
 * is set at class load, prefixed by toString and nulled by resetHolder and clears.
 */
package game;

public final class PageTimer extends GameBase
{
	protected final TreeNode tick(final GameCore upper, final int retry, final int x, final GameCore node, final boolean dirty) {
		if (Pager.cacheEnabled && Pager.pageCache.size() > 0) {
			refresh(x, dirty);
		}
		return GameBase.resetTimer(upper.holder, upper.entries);
	}

	static {
		Static.regClass(3);
		cinitclone();
	}

	private static String title;

	public static void cinitclone() {
		ClassInit.init(7);
		initTitle();
	}

	public static void initTitle() {
		title = decode("");
	}

	public final void init() {
		super.init();
		level = Defaults.LEVEL;
		dirty2 = Defaults.DIRTY;
		holder = GameCore.getInstance().holder;
		entries = GameCore.getInstance().entries;
	}

	public final String toString() {
		return new StringBuffer().append(title).append(decode("")).toString();
	}

	// XORs each character with a key that grows with its position
	private static String decode(final String s) {
		final char[] ca = s.toCharArray();
		for (int i = 0; i < ca.length; i++) {
			ca[i] ^= 120 + i * 30;
		}
		return new String(ca);
	}

	public final void process() {
		// Multiplying by 100 before dividing keeps the integer percent; elapsed 750 over duration
		// 1000 gives 75.
		final long percent = GameCore.getInstance().elapsed * 100L / LevelTable.durations[GameCore.getInstance().levelIndex];
		if (GameBase.isReady()) {
			if (GameCore.enabled)
			{
				// Equals ten times Pager.interval; an interval of 50 gives a wait of 500.
				final long waitTime = 100L * Pager.interval / 10L;
				Pager.setWait(waitTime);
				GameBase.setDone(true);
				Pager.setWait(waitTime);
				return;
			}
		}
		else
		{
			if (percent >= Thresholds.limit && Pager.hasNext) {
				Pager.timer.finish();
				Pager.setWait(500L);
				return;
			} else if (level == Defaults.LEVEL && (forced || dirty2 == Defaults.DIRTY)) {
				setIndex(-1);
				setEntry(-1, createEntry(GameCore.entryType, GameCore.entryValue, GameCore.entryData, false));
				return;
			} else if (GameCore.enabled) {
				start(level, dirty2, holder, entries);
			}
		}
	}

	public static void resetHolder() {
		title = null;
	}

	public static void clears() {
		title = null;
	}
}

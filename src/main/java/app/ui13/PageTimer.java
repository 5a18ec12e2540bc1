/*
 * Holds page state: onStart saves the current mode pair and the two marks, and progressPercent
 * uses them to choose what to do next. That can be scheduling playback, stopping it at a limit,
 * reopening the stored page, or reopening the saved mode pair. The static initializer calls the
 * setup routines and sets the shared tag.
 */
package app.ui13;

public final class PageTimer
        extends GameBase {
    static {
        Static.regClass(3);
        cinitclone();
    }
    public static void cinitclone() {
        Bootstrap.init(7);
        resetTag();
    }

    protected final FetchResult fetch(
            AppMidlet cache,
            int i,
            int max,
            AppMidlet pc,
            boolean leastRecentlyUsed) {
        // Refresh runs only when playback is enabled and its queue is non-empty; the result is
        // always built from the cache's two marks.
        if (Playback.enabled && Playback.queue.size() > 0) {
            refresh(max, leastRecentlyUsed);
        }

        return GameBase.createResult(cache.mark, cache.mark2);
    }

    public static void resetTag() {
        tag = decode("");
    }

    public final void onStart() {
        super.onStart();
        mode = Modes.primary;
        subMode = Modes.secondary;
        // These saved marks are passed back to open when auto-advance reopens the mode pair.
        lastMark = AppMidlet.current().mark;
        lastMark2 = AppMidlet.current().mark2;
    }


    private static String tag;

    public final String toString() {
        return tag +
                decode("");
    }

    // XOR-decodes an embedded string with a position-dependent key
    private static String decode(String s) {
        char[] a = s.toCharArray();
        for (int i = 0; i < a.length; i++) {
            // The key grows by 0x1e per position, so index 0 uses 0x78 and index 1 uses 0x96.
            a[i] ^= 0x78 + i * 0x1e;
        }
        return new String(a);
    }
    public final void progressPercent() {
        // Whole percent in long math, e.g. progress 30 of total 120 gives 25; a zero total throws
        // ArithmeticException.
        long l = AppMidlet.current().progress * 100L / Levels.totals[AppMidlet.current().level];
        if (GameBase.isActive()) {
            if (AppMidlet.autoAdvance) {
                long l1;
                // Speed 5 gives a delay of 50; the same delay is scheduled before and after
                // waiting is set.
                Playback.schedule(l1 = 100L * Playback.speed / 10L);
                GameBase.setWaiting(true);
                Playback.schedule(l1);
                return;
            }
        } else {
            // Checked only when inactive: at or past the limit with autoStop set, playback stops
            // and a 500 delay is scheduled.
            if (l >= Settings.limit && Playback.autoStop) {
                Playback.instance.stop();
                Playback.schedule(500L);
                return;
            }
            // The stored page is reopened only in primary mode, when reopen is set or subMode is
            // still secondary.
            if (mode == Modes.primary &&
                    (reopen ||
                            subMode == Modes.secondary)) {
                select(-1);
                show(-1, open(AppMidlet.pageId, AppMidlet.pageArg,
                        AppMidlet.pageSource, false));
                return;
            }
            if (AppMidlet.autoAdvance) {
                open(mode, subMode,
                        lastMark, lastMark2);
            }
        }
    }
    public static void resetClear() {
        tag = null;
    }
    public static void clears() {
        tag = null;
    }
}

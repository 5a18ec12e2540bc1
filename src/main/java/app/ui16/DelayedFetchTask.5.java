/*
 * Keeps static flags and a label shared by every instance, and drives one step of a timed screen
 * flow. The static initializer registers the class and calls cinitclone, which clears those
 * statics; clears and reset also clear them. begin stores the level, window and index, clears the
 * AppMidlet flags, then snapshots two global flags. evaluate takes the first matching branch:
 * finishing, refreshing the current canvas, resetting, advancing, assigning a built result, or
 * launching. toString joins the label, the catalog text for the index and flag-dependent pieces.
 */
package app.ui16;

import java.util.Calendar;

public final class DelayedFetchTask extends GameBase {

    /**
     * Returns the four statics to their defaults, leaving labels null.
     */
    public static void clears() {
        pageId = false;
        listIndex = false;
        indexTable = 0L;
        labels = null;
    }public final void begin(int index, int level, int timeWindowSleeper) {
        super.prepare();
        this.level = level;
        this.TimeWindowSleeper = timeWindowSleeper;
        this.bufferSize = StringConstants.lookup(level);
        this.index = index;

        System.currentTimeMillis();

        // Clear the shared flags
        AppMidlet.dirty = false;
        AppMidlet.text = false;
        AppMidlet.tick = false;
        AppMidlet.offset = false;
        AppMidlet.originX = false;
        AppMidlet.active = false;

        // These snapshots are taken after the AppMidlet flags are cleared, so later reads see the
        // state at the time of the call.
        pageId = MainCanvas.armed;
        listIndex = AppMidlet.enabled;
    }
    /**
     * Runs during class initialization through cinitclone; labels is set from decodeText instead
     * of null.
     */
    public static void resetFields() {
        pageId = false;
        listIndex = false;
        indexTable = 0L;
        labels = decodeText("");
    }

	/**
	 * Each branch that acts returns, so at most one outcome happens per call, checked in this
	 * order.
	 */
	public final void evaluate() {
        Calendar c = Clock.getCalendar();
        c.get(Calendar.HOUR_OF_DAY);
        c.get(Calendar.MINUTE);

        if (GameBase.isReady()) {
            GameBase.finish(true);
            return;
        }

        if (GameBase.flag) {
            // The arguments 11 and 12 match Calendar.HOUR_OF_DAY and Calendar.MINUTE.
            if (WatchFace.timeField(11)==StringConstants.HOUR_LIMIT
                    && WatchFace.timeField(12)==StringConstants.MINUTE_LIMIT) {
                if (WatchFace.minute()==157) {
                    WatchFace.started=true;
                    WatchFace.stopped=false;
                }
                MainCanvas.current.refresh();
                MainCanvas.show(MainCanvas.current);
                return;
            }

            // One hour after HOUR_LIMIT at the same minute, the started and stopped flags are set
            // the opposite way.
            if (WatchFace.timeField(11)==StringConstants.HOUR_LIMIT + 1
                    && WatchFace.timeField(12)==StringConstants.MINUTE_LIMIT
                    && WatchFace.minute()==157) {
                WatchFace.started=false;
                WatchFace.stopped=true;
                MainCanvas.current.refresh();
                MainCanvas.show(MainCanvas.current);
                return;
            }

            if (GameBase.pending) {
                if (WatchFace.sent) {
                    MainCanvas.current.refresh();
                    MainCanvas.show(MainCanvas.current);
                    return;
                }

                if (WatchFace.timeField(11)==StringConstants.ALARM_HOUR
                        && WatchFace.timeField(12)==StringConstants.ALARM_MINUTE
                        && Store.has(280)
                        && !WatchFace.sent) {
                    // After posting the value stored under key 280 and pausing, control falls
                    // through to the checks below instead of returning.
                    Notifier.instance().post(Store.get(280).value);
                    MainCanvas.pause(200L);
                }
            }
        }

        if (!GameBase.paused && Store.current().active) {
            reset();
            return;
        }

        // With autoMode set, select(-1) runs only when the count is at least 6. For example, a
        // count of 3 with an inactive canvas assigns without selecting.
        if (this.level == StringConstants.LEVEL_A && this.TimeWindowSleeper == StringConstants.LEVEL_B) {
            if (Store.autoMode
                    && MainCanvas.isActive()
                    && Store.count() < 6
                    && !StringConstants.isMarked(StringConstants.LEVEL_A)) {
                GameBase.advance();
                return;
            }
            assign(index, build(true, Store.origin, Store.target, false));
            if (Store.autoMode) {
                if (Store.count() >= 6) {
                    select(-1);
                }
            } else {
                select(-1);
            }
            return;
        }

        // Any other level and window pair is passed to launch with the mode and option fields.
        launch(level, TimeWindowSleeper, mode, option);
	}
    private static boolean pageId;
    private static boolean listIndex;
    private static long indexTable;
    private static String labels;

    private long ticks;

    static {
        Static.regClass(10);
        cinitclone();
    }

    public static void cinitclone() {
        Loader.register(24);
        resetFields();
    }

    public static void reset() {
        pageId = false;
        listIndex = false;
        indexTable = 0L;
        labels = null;
    }
    // XOR each character with a key that grows with its position
    private static String decodeText(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] = (char)(cs[i] ^ (47 + i * 8));
        }
        return new String(cs);
    }
    /**
     * s stays a single space unless LEVEL_A is 157, 158 or 159.
     */
    public final String toString() {
        String s = " ";
        if (StringConstants.LEVEL_A == 157 || StringConstants.LEVEL_A == 158 || StringConstants.LEVEL_A == 159) {
            s = decodeText("");
        }

        // The bounds check keeps Catalog.entries from being read with a negative or too-large
        // index. Out of range, the entry text is dropped and s moves to the end.
        return this.index>=0 && this.index<Catalog.entries.length
                ? labels + decodeText("")
                + Catalog.entries[this.index].text + (AppMidlet.enabled ? decodeText("") : " ")
                + s + (MainCanvas.muted ? decodeText("") : " ")
                + (AppMidlet.shown ? decodeText("") : "")
                : labels + decodeText("")
                + (AppMidlet.enabled ? decodeText("") : " ")
                + (MainCanvas.muted ? decodeText("") : " ")
                + (AppMidlet.shown ? decodeText("") : " ")
                + s;
    }
    public int index;
}

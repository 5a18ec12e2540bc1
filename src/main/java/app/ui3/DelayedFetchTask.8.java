/*
 * Runs the per-tick logic of one paged task. init records the page, list position and index the
 * task serves, and copies two shared flags. tick then compares the clock with a daily schedule,
 * flushing and storing the cache when the schedule applies, and either sets up a new request on
 * the level's current page or launches the stored page. The static fields belong to the whole
 * class and are cleared by reset, clears and clears2. toString builds a status line from them and
 * the instance fields.
 */
package app.ui3;

import java.util.Calendar;

public final class DelayedFetchTask extends GameBase {

    private static boolean loaded;
    private static boolean ready;

    private static long indexTable;

    private static String labels;

    private long lastTick;

    public int index;

    static {
        // Runs once when the class loads, so the static fields start out in the state set by
        // reset.
        Static.regClass(10);
        cinitclone();
    }

    public static void cinitclone() {
        Startup.init(24);
        reset();
    }

    /**
     * The arguments are stored crosswise: the second becomes pageId and is also the key passed to
     * Level.lookup for bufferSize, the third becomes listIndex, and the first becomes index, which
     * toString uses to pick a Pages entry.
     */
    public final void init(int pageId, int boolFlag, int tickOffset) {
        super.b_();
        this.pageId = boolFlag;
        this.listIndex = tickOffset;
        this.bufferSize = Level.lookup(boolFlag);
        this.index = pageId;

        System.currentTimeMillis();

        // Clear the shared state flags for the new run.
        Flags.pending = false;
        Flags.requested = false;
        Flags.busy = false;
        Flags.dirty = false;
        Flags.waiting = false;
        Flags.queued = false;

        // Flags.marked is not among the six flags cleared above, so ready takes whatever value
        // that flag already had.
        loaded = CacheBase.enabled;
        ready = Flags.marked;
    }

    public static void reset() {
        loaded = false;
        ready = false;
        indexTable = 0L;
        labels = decode("");
    }

    /** Per-tick behaviour depending on the schedule and the current state. */
    public final void tick() {
        Calendar cal = MainMidlet.getCalendar();
        cal.get(11);
        cal.get(12);

        // While the base game is active, this tick only sets the flag and skips all schedule and
        // page handling.
        if (GameBase.isActive()) {
            GameBase.setFlag(true);
            return;
        }

        if (Schedule.enabled) {
            // At the scheduled start time.
            if (Clock.get(11) == Schedule.startHour &&
                Clock.get(12) == Schedule.startMinute) {
                // Both timed branches flush and then store the cache and end the tick. With a
                // start of 9:30, the first fires at 9:30 and the second at 10:30, and each only
                // while the clock state matches.
                if (Clock.getState() == 157) {
                    Clock.started = true;
                    Clock.finished = false;
                }
                CacheBase.cache.flush();
                CacheBase.store(CacheBase.cache);
                return;
            }
            // One hour after the scheduled start time.
            if (Clock.get(11) == Schedule.startHour + 1 &&
                Clock.get(12) == Schedule.startMinute &&
                Clock.getState() == 157) {
                Clock.started = false;
                Clock.finished = true;
                CacheBase.cache.flush();
                CacheBase.store(CacheBase.cache);
                return;
            }

            if (Schedule.extraEnabled) {
                // While the clock runs, each tick flushes, stores and returns, so the extra send
                // below happens only when the clock is stopped.
                if (Clock.running) {
                    CacheBase.cache.flush();
                    CacheBase.store(CacheBase.cache);
                    return;
                }
                if (Clock.get(11) == Schedule.extraHour &&
                    Clock.get(12) == Schedule.extraMinute &&
                    Store.has(280) &&
                    !Clock.running) {
                    // After sending entry 280's id and waiting 200 ms, the tick goes on to the
                    // page checks.
                    Dispatcher.get().send(Store.get(280).id);
                    CacheBase.delay(200L);
                }
            }
        }

        if (!GameBase.halted && Store.current().closed) {
            clears2();
            return;
        }

        // On the level's current page, an online, ready store under 6 ticks whose count fails
        // Level.check stops the game. Otherwise a request is set up, and select(-1) runs at once
        // when offline, or when online only from tick 6 on.
        if (pageId == Level.count && listIndex == Level.mode) {
            if (Store.online && CacheBase.isReady() &&
                Store.getTicks() < 6 &&
                !Level.check(Level.count)) {
                GameBase.stop();
                return;
            }

            this.setup(index, newRequest(
                true, Store.requestKey, Store.requestValue, false));

            if (Store.online) {
                if (Store.getTicks() >= 6) {
                    this.select(-1);
                }
            } else {
                this.select(-1);
            }
            return;
        }

        // Any other page is launched with its stored state and data.
        this.launch(pageId, listIndex, state, data);
    }

    /** XOR-decodes an obfuscated string literal. */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key grows by 8 per position (47, 55, 63, ...). Applying this twice gives back
            // the input.
            chars[i] ^= (char) (47 + i * 8);
        }
        return new String(chars);
    }

    public static void clears2() {
        loaded = false;
        ready = false;
        indexTable = 0L;
        labels = null;
    }

    /** State summary of this task. */
    public final String toString() {
        String stateTag = " ";
        // Only counts 157 to 159 replace the blank state marker.
        if (Level.count == 157 ||
            Level.count == 158 ||
            Level.count == 159) {
            stateTag = decode("");
        }
        String result;
        // With a valid index the page text follows labels and stateTag comes second. Without one,
        // stateTag moves last.
        if (index >= 0 && index < Pages.entries.length) {
            String flags = (Flags.marked ? decode("") : " ") +
                stateTag +
                (CacheBase.visible ? decode("") : " ") +
                (Flags.highlighted ? decode("") : "");
            result = labels + decode("") +
                Pages.entries[index].text +
                flags;
        } else {
            String flags = (Flags.marked ? decode("") : " ") +
                (CacheBase.visible ? decode("") : " ") +
                (Flags.highlighted ? decode("") : " ") +
                stateTag;
            result = labels + decode("") + flags;
        }
        return result;
    }

    /**
     * Clears the same fields as clears2, leaving labels null rather than the value reset gives it.
     */
    public static void clears() {
        loaded = false;
        ready = false;
        indexTable = 0L;
        labels = null;
    }
}

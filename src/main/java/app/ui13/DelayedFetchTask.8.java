/*
 * Drives a GameBase task that, once set up with an index, level and time, decides on each tick
 * whether to stop, restart the StepSequencer at scheduled clock times, move toward a destination
 * or finish. The four static fields are shared by every instance: init copies two flags into them,
 * and resetState, setDefaults and clears reset them. init must run before tick, because tick
 * compares the stored level and TimeWindowSleeper against StringConstants to tell arrival from
 * travel.
 */
package app.ui13;

import java.util.Calendar;

  public final class DelayedFetchTask extends GameBase {

    public int index;
    private static boolean gcRelease;
    private static boolean stopped;
    private static long indexTable;
    private long FrameSequencer;
    private static String labels;

    static {
        // Loading the class registers it and then resets the shared static fields through
        // cinitclone.
        Static.regClass(0x0a);
        cinitclone();
    }

    public static void cinitclone() {

        Registry.register(24);
        resetState();
    }

    /**
     * bufferSize is looked up from the given level, so a later change of level here leaves it
     * stale.
     */
    public final void init(int index, int level, int time) {
        super.initBase();
        this.level = level;
        this.TimeWindowSleeper = time;
        this.bufferSize = StringConstants.getBufferLength(level);
        this.index = index;
        System.currentTimeMillis();
        // The six EventFlags are cleared before the two static snapshots below are taken.
        EventFlags.pending = false;
        EventFlags.queued = false;
        EventFlags.active = false;
        EventFlags.locked = false;
        EventFlags.checked = false;
        EventFlags.shown = false;
        gcRelease = StepSequencer.enabled;
        stopped = EventFlags.stopped;
    }

    /**
     * Unlike setDefaults and clears, this gives labels a non-null string, which toString places
     * first.
     */
    public static void resetState() {
        gcRelease = false;
        stopped = false;
        indexTable = 0L;
        labels = xorString("");
    }

     public final void tick() {
        Calendar calendar;
        calendar = TimeUtil.getCalendar();
        calendar.get(Calendar.HOUR_OF_DAY);
        calendar.get(Calendar.MINUTE);
        // A ready task stops the whole GameBase and skips every scheduling and movement check.
        if (isReady()) {
            GameBase.setStopped(true);
            return;
        }
        if (WatchFace.dirty) {
            // Scheduled start time, and one hour later the scheduled end
            if (Clock.get(Calendar.HOUR_OF_DAY) == WatchFace.startHour && Clock.get(Calendar.MINUTE) == WatchFace.startMinute) {
                if (Clock.getLocation() == 0x9d) {
                    Clock.eventStarted = true;
                    Clock.eventEnded = false;
                }
                // The current sequence is reset before it is started again, in this branch and in
                // the restarts below.
                StepSequencer.current.reset();
                StepSequencer.start(StepSequencer.current);
                return;
            }
            else if (Clock.get(Calendar.HOUR_OF_DAY) == (WatchFace.startHour + 1) % 24 && Clock.get(Calendar.MINUTE) == WatchFace.startMinute && Clock.getLocation() == 0x9d) {
                Clock.eventStarted = false;
                Clock.eventEnded = true;
                StepSequencer.current.reset();
                StepSequencer.start(StepSequencer.current);
                return;
            }
            if (WatchFace.secondEnabled) {
                // A finished clock restarts the sequence on every tick while
                // WatchFace.secondEnabled stays set.
                if (Clock.finished) {
                    StepSequencer.current.reset();
                    StepSequencer.start(StepSequencer.current);
                    return;
                } else if (Clock.get(Calendar.HOUR_OF_DAY) == WatchFace.secondHour && Clock.get(Calendar.MINUTE) == WatchFace.secondMinute && Player.hasItem(0x118) && !Clock.finished) {
                    // At the second scheduled time the dialog shows the id of the held item, and
                    // the sequencer waits 200 ms.
                    Dialog.getInstance().show(Player.getItem(0x118).id);
                    StepSequencer.delay(200L);
                }
            }
        }
        // Unless GameBase.forced is set, a busy player clears the shared static state and skips
        // movement for this tick.
        if (!GameBase.forced && Player.getState().busy) {
            setDefaults();
            return;
        }
        if (level == StringConstants.currentLevel && TimeWindowSleeper == StringConstants.currentTime) {
            // On arrival, the task finishes when the player is mounted, the sequencer is active,
            // the count is below 6 and the level check fails.
            if (Player.mounted && StepSequencer.isActive() && Player.getCount() < 6 && !StringConstants.check(StringConstants.currentLevel)) {
                GameBase.finish();
                return;
            }
            setPath(index, findPath(true, Player.posX, Player.posY, false));
            // setType(-1) runs unless the player is mounted with a count below 6.
            if (Player.mounted) {
                if (Player.getCount() >= 6) {
                    setType(-1);
                }
            } else {
                setType(-1);
            }
            return;
        }
        // When level or time differ from the current ones, the task keeps walking to destX and
        // destY.
        walkTo(level, TimeWindowSleeper, destX, destY);
    }

    // Decodes a string stored with a position-dependent XOR key
    private static String xorString(String s) {
        char[] chars = s.toCharArray();
        // The key grows by 8 per position: 0x2F, then 0x37, then 0x3F; applying it twice returns
        // the input.
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (0x2F + i * 8));
        }
        return new String(chars);
    }

    public static void setDefaults() {
        gcRelease = false;
        stopped = false;
        indexTable = 0L;
        labels = null;
    }

     public final String toString() {

        String s = " ";
        // Only these three levels change the suffix s from a single space.
        if (StringConstants.currentLevel == 0x9d || StringConstants.currentLevel == 0x9e || StringConstants.currentLevel == 0x9f) {
             s = xorString("");
        }
        // The bounds check guards the LevelTable lookup; the fallback drops the name and moves s
        // to the end.
        if (index >= 0 && index < LevelTable.entries.length)
            return labels + xorString("") + LevelTable.entries[index].name + (EventFlags.stopped ? xorString("") : " ") + s + (StepSequencer.visible ? xorString("") : " ") + (EventFlags.marked ? xorString("") : "");
        else {
            return labels + xorString("") + (EventFlags.stopped ? xorString("") : " ") + (StepSequencer.visible ? xorString("") : " ") + (EventFlags.marked ? xorString("") : " ") + s;
        }
    }

    public static void clears() {
        gcRelease = false;
        stopped = false;
        indexTable = 0L;
        labels = null;
    }
}

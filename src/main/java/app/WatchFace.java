/*
 * Keeps a watch-face screen in step with the clock and the current frame state, and builds its
 * status text. update() records the state ids, clears the per-step input flags and snapshots two
 * shared flags. checkTime() then picks one outcome per call: unhide, sleep or wake, alarm display,
 * clearing, showing this entry, or the default view. The static fields are shared by all instances
 * and are reset by three separate routines.
 */
package app;

import java.util.Calendar;

public final class WatchFace extends GameBase {

    /**
     * Position in LabelTable.entries; toString only reads an entry when this lies within the
     * array.
     */
    public int index;
    private static boolean dirty;
    private static boolean ready;
    private static long timestamp;
    private long ticks;
    private static String label;

    static {
        Static.regClass(10);
        cinitclone();
    }

    public static void cinitclone() {
        BufferProcessor.setDelay(24);
        // Unlike clearStatics and clears, this gives label a decoded value instead of null.
        resetStatics();
    }

    public final void update(final int step, final int state, final int subState) {
        // The parent's prepare runs before this step's state ids and buffer size are set.
        super.prepare();
        stateId = state;
        subStateId = subState;
        bufferSize = FrameSequencer.getBufferSize(state);
        this.index = step;
        System.currentTimeMillis();
        // Clears every input flag so that no input carries over from the previous step.
        Flags.moved = false;
        Flags.selected = false;
        Flags.confirmed = false;
        Flags.cancelled = false;
        Flags.scrolled = false;
        Flags.changed = false;
        dirty = IdlePollingTask.dirtyFlag;
        ready = Flags.active;
    }

    public static void resetStatics() {
        dirty = false;
        ready = false;
        timestamp = 0L;
        label = decode("");
    }

    public final void checkTime() {
        final Calendar calendar = AppMidlet.getCalendar();
        calendar.get(11);
        calendar.get(12);
        // A hidden face is only made visible on this call; the clock checks wait for the next one.
        if (GameBase.isHidden()) {
            GameBase.setVisible(true);
            return;
        }
        if (Element.active) {
            // Exact match on the set hour and minute; only screen 157 switches to sleeping, but
            // the polling task restarts in both cases.
            if (Clock.get(11) == Element.HOUR && Clock.get(12) == Element.MINUTE) {
                if (Clock.currentScreen() == 157) {
                    Clock.sleeping = true;
                    Clock.awake = false;
                }
                IdlePollingTask.current.reset();
                IdlePollingTask.start(IdlePollingTask.current);
                return;
            }
            // One hour after the set time (HOUR 22, MINUTE 30 gives 23:30) it wakes, again only on
            // screen 157.
            if (Clock.get(11) == Element.HOUR + 1 && Clock.get(12) == Element.MINUTE && Clock.currentScreen() == 157) {
                Clock.sleeping = false;
                Clock.awake = true;
                IdlePollingTask.current.reset();
                IdlePollingTask.start(IdlePollingTask.current);
                return;
            }
            if (Element.alarmEnabled) {
                // While the alarm is shown, each call just restarts polling.
                if (Clock.alarmShown) {
                    IdlePollingTask.current.reset();
                    IdlePollingTask.start(IdlePollingTask.current);
                    return;
                }
                // The alarm fires only if the player holds item 280; polling then pauses for 200
                // ms.
                if (Clock.get(11) == Element.ALARM_HOUR && Clock.get(12) == Element.ALARM_MINUTE && Player.hasItem(280) && !Clock.alarmShown) {
                    Hud.get().showItem(Player.getItem(280).type);
                    IdlePollingTask.sleep(200L);
                }
            }
        }
        // When unlocked and the player state is active, the shared fields are wiped and nothing is
        // drawn.
        if (!GameBase.locked && Player.getState().active) {
            clearStatics();
            return;
        }
        if (stateId == FrameSequencer.currentId && subStateId == FrameSequencer.currentSubId) {
            // In limited mode with fewer than 6 items while polling runs, the limit notice
            // replaces the entry.
            if (Player.limited && IdlePollingTask.isRunning() && Player.getCount() < 6 && !FrameSequencer.isLocked(FrameSequencer.currentId)) {
                GameBase.notifyLimit();
                return;
            }
            showEntry(index, createEntry(true, Player.icon, Player.caption, false));
            // The selection is reset when not limited, or when limited with 6 or more items.
            if (Player.limited) {
                if (Player.getCount() >= 6) {
                    setSelection(-1);
                }
            } else {
                setSelection(-1);
            }
            return;
        }
        showDefault(stateId, subStateId, delay, option);
    }

    // XOR-decodes a string with a key that grows with the character position
    private static String decode(String arg0) {
        char[] chars;
        int i;
        for (chars = arg0.toCharArray(), i = 0; i < chars.length; ++i) {
            // Key for position i is 47 + 8i, so position 2 uses 63; applying the method twice
            // restores the input.
            chars[i] ^= 47 + i * 8;
        }
        arg0 = new String(chars);
        return arg0;
    }

    public static void clearStatics() {
        dirty = false;
        ready = false;
        timestamp = 0L;
        label = null;
    }

    /**
     * Builds one of two layouts, depending on whether index points into LabelTable.entries.
     */
    public final String toString() {
        String prompt = " ";
        if (FrameSequencer.currentId == 157 || FrameSequencer.currentId == 158 || FrameSequencer.currentId == 159) {
            prompt = decode("");
        }
        return index >= 0 && index < LabelTable.entries.length ? new StringBuffer().append(label).append(decode("")).append(LabelTable.entries[index].text).append(Flags.active ? decode("") : " ").append(prompt).append(IdlePollingTask.busy ? decode("") : " ").append(Flags.highlighted ? decode("") : "").toString() : new StringBuffer().append(label).append(decode("")).append(Flags.active ? decode("") : " ").append(IdlePollingTask.busy ? decode("") : " ").append(Flags.highlighted ? decode("") : " ").append(prompt).toString();
    }

    public static void clears() {
        dirty = false;
        ready = false;
        timestamp = 0L;
        label = null;
    }
}

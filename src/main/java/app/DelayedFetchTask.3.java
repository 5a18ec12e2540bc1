/*
 * Drives a staged task. start records the target stage level, the step and an item index, and
 * snapshots the online and active flags. Each tick then checks, in order, whether the base is
 * already on, whether alarm times match the device clock, whether the player is idle while
 * unlocked, and whether the stage has reached the recorded level and step. The static fields are
 * shared by every instance and are wiped by reset, clearAll or clears. toString builds a status
 * line from the static prefix and the current flags.
 */
package app;

import java.util.Calendar;

public final class DelayedFetchTask extends GameBase {

    private long startTime;
    public int index;

    /**
     * These snapshots are taken in start and shared by all instances, so a later start on any
     * instance overwrites them.
     */
    private static boolean wasOnline;
    private static boolean wasActive;
    private static long lastTime;
    private static String prefix;

    static {
        Static.regClass(10);
        cinitclone();
    }

    public static void cinitclone() {
        Preloader.preload(24);
        reset();
    }

    /**
     * i becomes the index used by toString, j the stage level (which also sets the buffer size
     * through Stage.sizeFor), and k the step that tick compares against Stage.step.
     */
    public final void start(int i, int j, int k) {
        super.init();
        level = j;
        sleeper = k;
        bufferSize = Stage.sizeFor(j);
        index = i;
        System.currentTimeMillis();
        Flags.started = false;
        Flags.loading = false;
        Flags.saving = false;
        Flags.failed = false;
        Flags.pending = false;
        Flags.waiting = false;
        wasOnline = Session.online;
        wasActive = Flags.active;
    }

    public static void reset() {
        wasOnline = false;
        wasActive = false;
        lastTime = 0L;
        prefix = decode("");
    }

    public final void tick() {
        Calendar calendar = AppMidlet.now();
        calendar.get(11);
        calendar.get(12);
        if (GameBase.isOn()) {
            GameBase.finish(true);
            return;
        }
        // Each match returns, so an exact hour-and-minute match wins over the one-hour-later
        // match. The later match only fires in device mode 157 and sets the two ring flags the
        // opposite way.
        if (Alarm.enabled) {
            if (Device.timeField(11) == Alarm.hour && Device.timeField(12) == Alarm.minute) {
                if (Device.mode() == 157) {
                    Device.firstRing = true;
                    Device.secondRing = false;
                }
                Session.view.setup();
                Session.visible(Session.view);
                return;
            }
            if (Device.timeField(11) == Alarm.hour + 1 && Device.timeField(12) == Alarm.minute
                    && Device.mode() == 157) {
                Device.firstRing = false;
                Device.secondRing = true;
                Session.view.setup();
                Session.visible(Session.view);
                return;
            }
            // A cancelled alarm shows the view while silenced. Otherwise, at the reminder time and
            // with item 280 held, it uses that item and sleeps 200 ms before falling through to
            // the stage checks.
            if (Alarm.cancelled) {
                if (Device.silenced) {
                    Session.view.setup();
                    Session.visible(Session.view);
                    return;
                }
                if (Device.timeField(11) == Alarm.reminderHour && Device.timeField(12) == Alarm.reminderMinute
                        && Player.hasItem(280) && !Device.silenced) {
                    Actions.instance().use(Player.item(280).id);
                    Session.sleep(200L);
                }
            }
        }
        // An unlocked, idle player wipes all shared static state and skips stage handling.
        if (!GameBase.locked && Player.state().idle) {
            clearAll();
            return;
        }
        // At the recorded level and step, the task restarts when online, connected, with under six
        // players and the stage not done. Otherwise it posts a request for this index and pauses
        // unless online with fewer than six players. For example, online with 6 players it posts
        // and then pauses; online with 3 players on a done stage it posts without pausing.
        if (level == Stage.state && sleeper == Stage.step) {
            if (Player.online && Session.isConnected() && Player.count() < 6 && !Stage.isDone(Stage.state)) {
                GameBase.restart();
                return;
            }
            post(index, request(true, Player.target, Player.source, false));
            if (Player.online) {
                if (Player.count() >= 6) {
                    pause(-1);
                }
            } else {
                pause(-1);
            }
            return;
        }
        // This line is reached only when the stage does not match the recorded level and step.
        advance(level, sleeper, mode, option);
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // The mask grows by 8 per position, so index 0 uses 47 and index 3 uses 71. Applying
            // the same loop twice gives back the input.
            cs[i] ^= 47 + i * 8;
        }
        return new String(cs);
    }

    public static void clearAll() {
        wasOnline = false;
        wasActive = false;
        lastTime = 0L;
        prefix = null;
    }

    public final String toString() {
        String elem = " ";
        // States 157 to 159 replace the blank stage marker with a decoded piece.
        if (Stage.state == 157 || Stage.state == 158 || Stage.state == 159) {
            elem = decode("");
        }
        // An out-of-range index drops the item name and moves the stage marker to the end.
        if (index >= 0 && index < WatchFace.items.length) {
            return new StringBuffer()
                    .append(prefix)
                    .append(decode(""))
                    .append(WatchFace.items[index].name)
                    .append(Flags.active ? decode("") : " ")
                    .append(elem)
                    .append(Session.ready ? decode("") : " ")
                    .append(Flags.done ? decode("") : "")
                    .toString();
        }
        return new StringBuffer()
                .append(prefix)
                .append(decode(""))
                .append(Flags.active ? decode("") : " ")
                .append(Session.ready ? decode("") : " ")
                .append(Flags.done ? decode("") : " ")
                .append(elem).toString();
    }

    public static void clears() {
        wasOnline = false;
        wasActive = false;
        lastTime = 0L;
        prefix = null;
    }
}

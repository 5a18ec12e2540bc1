package app.ui12;

import java.util.Calendar;

public final class DelayedFetchTask extends GameBase {

    private long deadline;
    public int index;
    private static boolean armed;
    private static boolean paused;
    private static long lastTick;
    private static String label;

    public final void setup(int index, int timeoutMs, int sizeLimit) {
        super.init();
        this.timeoutMs = timeoutMs;
        this.sizeLimit = sizeLimit;
        this.bufferSize = GameState.scale(timeoutMs);
        this.index = index;
        System.currentTimeMillis();
        WatchFace.enabled = false;
        WatchFace.flag = false;
        WatchFace.ready = false;
        WatchFace.pending = false;
        WatchFace.dirty = false;
        WatchFace.stale = false;
        armed = AppMidlet.autoStart;
        paused = WatchFace.highlighted;
    }

    public static void cinitclone() {
        ModeTable.setMode(24);
        resetFields();
    }

    public static void resetFields() {
        armed = false;
        paused = false;
        lastTick = 0;
        label = decodeText("");
    }

    public final void tick() {
        Calendar ecal;
        {
            ecal = TimeWindowSleeper.now();
        }
        ecal.get(Calendar.HOUR_OF_DAY);
        ecal.get(Calendar.MINUTE);

        if (GameBase.isOffline()) {
            GameBase.setPaused(true);
            return;
        }

        if (MidletLauncher.active) {
            // Configured end time reached
            if (Clock.get(Calendar.HOUR_OF_DAY) == MidletLauncher.endHour
                    && Clock.get(Calendar.MINUTE) == MidletLauncher.endMinute) {
                if (Clock.dayCode() == 157) {
                    Clock.started = true;
                    Clock.stopped = false;
                }
                AppMidlet.scheduler.cancel();
                AppMidlet.wake(AppMidlet.scheduler);
                return;
            }
            // One hour after the end time
            if (Clock.get(Calendar.HOUR_OF_DAY) == MidletLauncher.endHour + 1
                    && Clock.get(Calendar.MINUTE) == MidletLauncher.endMinute
                    && Clock.dayCode() == 157) {
                Clock.started = false;
                Clock.stopped = true;
                AppMidlet.scheduler.cancel();
                AppMidlet.wake(AppMidlet.scheduler);
                return;
            }
            if (MidletLauncher.alarmEnabled) {
                if (Clock.triggered) {
                    AppMidlet.scheduler.cancel();
                    AppMidlet.wake(AppMidlet.scheduler);
                    return;
                }
                if (Clock.get(Calendar.HOUR_OF_DAY) == MidletLauncher.startHour
                        && Clock.get(Calendar.MINUTE) == MidletLauncher.startMinute
                        && Profile.has(280)
                        && !Clock.triggered) {
                    Sound.getInstance().play(Profile.get(280).data);
                    AppMidlet.sleep(200L);
                }
            }
        }

        if (!GameBase.ready && Profile.current().online) {
            clearFields();
            return;
        }

        if (timeoutMs == GameState.state && sizeLimit == GameState.mode) {
            if (Profile.autoMode && AppMidlet.isForeground() && Profile.count() < 6
                    && !GameState.isBlocked(GameState.state)) {
                GameBase.resume();
                return;
            }
            select(index, build(true, Profile.primary, Profile.secondary, false));
            if (Profile.autoMode) {
                if (Profile.count() >= 6) {
                    retry(-1);
                }
            } else {
                retry(-1);
            }
            return;
        }

        update(timeoutMs, sizeLimit, option, variant);
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeText(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) chars[i] = (char) (chars[i] ^ (0x2F + i * 8));
        return new String(chars);
    }

    public static void clearFields() {
        armed = false;
        paused = false;
        lastTick = 0;
        label = null;
    }

    public final String toString() {
        String sp = " ";

        if (GameState.state == 157 || GameState.state == 158 || GameState.state == 159) {
            sp = decodeText("");
        }

        if (index >= 0 && index < Catalog.items.length) {
            return new StringBuffer()
                    .append(label)
                    .append(decodeText(""))
                    .append(Catalog.items[index].name)
                    .append(WatchFace.highlighted ? decodeText("") : " ")
                    .append(sp)
                    .append(AppMidlet.alert ? decodeText("") : " ")
                    .append(WatchFace.marked ? decodeText("") : "")
                    .toString();
        }

        return new StringBuffer()
                .append(label)
                .append(decodeText(""))
                .append(WatchFace.highlighted ? decodeText("") : " ")
                .append(AppMidlet.alert ? decodeText("") : " ")
                .append(WatchFace.marked ? decodeText("") : " ")
                .append(sp)
                .toString();
    }

    public static void clears() {
        armed = false;
        paused = false;
        lastTick = 0;
        label = null;
    }

    static {
        Static.regClass(10);
        cinitclone();
    }
}

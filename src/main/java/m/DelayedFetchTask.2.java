package m;

import java.util.Calendar;

public final class DelayedFetchTask extends GameBase {
    public int index;

    private static boolean dirty;
    private static boolean paused;
    private static long startTime;

    private long lastTick;

    private static String tag;

    static {
        Static.regClass(10);
        cinitclone();
    }

    public static void cinitclone() {
        ClampedSelectTask.setCapacity(24);
        resetFlags();
    }

    public final void start(int index, int level, int sleeper) {
        super.initBase();

        this.level = level;
        this.sleeper = sleeper;
        this.bufferSize = FrameSequencer.sizeFor(level);
        this.index = index;

        System.currentTimeMillis();
        StatusFlags.sleeping = false;
        StatusFlags.ready = false;
        StatusFlags.ticking = false;
        StatusFlags.waiting = false;
        StatusFlags.moving = false;
        StatusFlags.blocked = false;
        dirty = Scheduler.pending;
        paused = StatusFlags.autoRun;
    }

    public static void resetFlags() {
        dirty = false;
        paused = false;
        startTime = 0L;
        tag = decodeXor("");
    }

    public final void tick() {
        Calendar now = ClockBase.getCalendar();
        now.get(Calendar.HOUR_OF_DAY);
        now.get(Calendar.MINUTE);

        if (GameBase.isActive()) {
            GameBase.setEnabled(true);
            return;
        }

        if (EventTimes.enabled) {
            if (ServerTime.get(11) == EventTimes.hour && ServerTime.get(12) == EventTimes.minute) {
                if (ServerTime.getMapId() == 157) {
                    ServerTime.inEvent = true;
                    ServerTime.afterEvent = false;
                }

                Scheduler.timer.update();
                Scheduler.setTimer(Scheduler.timer);

                return;
            }

            // 活动时间后一小时
            if (ServerTime.get(11) == EventTimes.hour + 1
                    && ServerTime.get(12) == EventTimes.minute
                    && ServerTime.getMapId() == 157) {
                ServerTime.inEvent = false;
                ServerTime.afterEvent = true;
                Scheduler.timer.update();
                Scheduler.setTimer(Scheduler.timer);

                return;
            }

            if (EventTimes.dailyEnabled) {
                if (ServerTime.eventDone) {
                    Scheduler.timer.update();
                    Scheduler.setTimer(Scheduler.timer);

                    return;
                }

                if (ServerTime.get(11) == EventTimes.dailyHour
                        && ServerTime.get(12) == EventTimes.dailyMinute
                        && PlayerData.contains(280)
                        && !ServerTime.eventDone) {
                    Dispatcher.getInstance().dispatch(PlayerData.get(280).id);
                    Scheduler.setDelay(200L);
                }
            }
        }

        if (!GameBase.locked && PlayerData.current().active) {
            clearAll();
            return;
        }

        if (this.level == FrameSequencer.currentId && this.sleeper == FrameSequencer.currentStage) {
            if (PlayerData.autoMode
                    && Scheduler.isReady()
                    && PlayerData.getCount() < 6
                    && !FrameSequencer.isDone(FrameSequencer.currentId)) {
                GameBase.restart();

                return;
            }

            submit(this.index, buildRoute(true, PlayerData.origin, PlayerData.destination, false));
            if (PlayerData.autoMode) {
                if (PlayerData.getCount() >= 6) {
                    finish(-1);
                }
            } else {
                finish(-1);
            }

            return;
        }

        proceed(this.level, this.sleeper, mode, option);
    }

    // 按字符位置异或还原字符串
    private static String decodeXor(final String input) {
        char[] chars = input.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= (47 + i * 8);
        }

        return new String(chars);
    }

    public static void clearAll() {
        dirty = false;
        paused = false;
        startTime = 0L;
        tag = null;
    }

    @Override
    public final String toString() {
        String arrowRight = " ";
        if (FrameSequencer.currentId == 157 || FrameSequencer.currentId == 158 || FrameSequencer.currentId == 159) {
            arrowRight = decodeXor("");
        }

        if (this.index >= 0 && this.index < TaskCatalog.entries.length) {
            return tag +
                    decodeXor("") +
                    TaskCatalog.entries[this.index].text +
                    (StatusFlags.autoRun ? decodeXor("") : " ") +
                    arrowRight +
                    (Scheduler.running ? decodeXor("") : " ") +
                    (StatusFlags.looping ? decodeXor("") : "");
        }

        return tag +
                decodeXor("") +
                (StatusFlags.autoRun ? decodeXor("") : " ") +
                (Scheduler.running ? decodeXor("") : " ") +
                (StatusFlags.looping ? decodeXor("") : " ") +
                arrowRight;
    }

    public static void clears() {
        dirty = false;
        paused = false;
        startTime = 0L;
        tag = null;
    }
}

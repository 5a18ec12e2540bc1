/*
 * Holds a task that, on each run, checks event clock targets and stage state. Depending on those
 * checks it shows the pending screen, starts play, schedules the next step for its catalog index,
 * or travels toward its stored level and limit. setup fills level, limit, index and bufferSize and
 * clears the UiFlags switches before run uses them. The static fields are shared by every instance
 * and reset by clearState, stop and clears.
 */
package app.ui14;

import java.util.Calendar;

public final class DelayedFetchTask extends GameBase {

    /** 在 ItemCatalog.items 中的下标 */
    public int index;

    /** 从 ScreenManager 复制的标记 */
    private static boolean pageId;

    /** 从 UiFlags 复制的标记 */
    private static boolean dirty;

    private static long indexTable;

    private long ticks;

    /** 文本前缀 */
    private static String labels;

    static { Static.regClass(10); cinitclone(); }

    /** 初始化静态字段默认值 */
    public static void cinitclone() {
        // The static block runs this once at class load, after regClass.
        TaskRegistry.setPriority(24);
        clearState();
    }

    /** 重置相关状态为 初始化时的默认值 */
    public static void clearState() {
        pageId = false;
        dirty = false;
        indexTable = 0L;
        // Only this reset rebuilds labels; stop and clears leave it null.
        labels = mask("");
    }

    /** 可重用实例初始化方法 */
    public final void setup(int paramInt1, int paramInt2, int paramInt3) {
        super.reset();
        this.level = paramInt2;
        this.limit = paramInt3;
        // clamp reads this.level, so level must be assigned first.
        this.bufferSize = StageState.clamp(this.level);
        this.index = paramInt1;
        System.currentTimeMillis();
        UiFlags.busy = false;
        UiFlags.ready = false;
        UiFlags.closed = false;
        UiFlags.cached = false;
        UiFlags.enabled = false;
        UiFlags.visible = false;
        // These flags are snapshots taken at setup; later changes are not seen until setup runs
        // again.
        pageId = ScreenManager.autoMode;
        dirty = UiFlags.hasTail;
    }

    /** 更新游戏逻辑 */
    public final void run() {
        Calendar calendar = TimeSource.getCalendar();
        calendar.get(11);
        calendar.get(12);
        // When blocked, only the flag is set and no clock or stage logic runs this tick.
        if (GameBase.isBlocked()) {
            GameBase.setFlag(true);
            return;
        }
        if (EventSchedule.hasLimit) {
            // Exact hour and minute are compared, so this fires on every run within that minute,
            // not once.
            if (ServerTime.getField(11) == EventSchedule.getHourTarget && ServerTime.getField(12) == EventSchedule.getMinuteTarget) {
                if (ServerTime.getDay() == 157) {
                    ServerTime.eventStarted = true;
                    ServerTime.resetTimer = false;
                }

                ScreenManager.pending.refresh();
                ScreenManager.show(ScreenManager.pending);
                return;
            }
            // One hour after the target, for example 21:30 for a 20:30 target, the two event flags
            // are flipped back.
            if (ServerTime.getField(11) == EventSchedule.getHourTarget + 1 && ServerTime.getField(12) == EventSchedule.getMinuteTarget && ServerTime.getDay() == 157) {
                ServerTime.eventStarted = false;
                ServerTime.resetTimer = true;
                ScreenManager.pending.refresh();
                ScreenManager.show(ScreenManager.pending);
                return;
            }
            if (EventSchedule.hasPending) {
                // A ready ServerTime shows the pending screen and skips the second time check.
                if (ServerTime.isReady) {
                    ScreenManager.pending.refresh();
                    ScreenManager.show(ScreenManager.pending);
                    return;
                }
                // After the post and delay, control falls through to the checks below.
                if (ServerTime.getField(11) == EventSchedule.secondHourTarget && ServerTime.getField(12) == EventSchedule.secondMinuteTarget && PlayerData.hasItem(280) && !ServerTime.isReady) {
                    Messenger.getOwner().post(PlayerData.resolve(280).count);
                    ScreenManager.delay(200L);
                }
            }
        }
        // Clears all shared static state and ends the tick.
        if (!GameBase.isEnabled && PlayerData.getStatus().active) {
            stop();
            return;
        }
        // The task acts in place only when both state values match its level and limit; otherwise
        // it travels there.
        if (this.level == StageState.state && this.limit == StageState.subState) {
            // A queue of 6 or more blocks the start and falls through to scheduling.
            if (PlayerData.canProceed && ScreenManager.isPaused() && PlayerData.getQueueSize() < 6 && !StageState.isLocked(StageState.state)) {
                GameBase.start();
                return;
            }
            scheduleNext(this.index, postDelay(true,
                    PlayerData.queueLimit,
                    PlayerData.queueCount,
                    false
            ));
            // resetSchedule(-1) follows when proceeding is not allowed, or when it is but the
            // queue holds 6 or more.
            if (PlayerData.canProceed) {
                if (PlayerData.getQueueSize() >= 6) {
                    resetSchedule(-1);
                }
            } else {
                resetSchedule(-1);
            }
            return;
        }
        travelTo(this.level, this.limit, this.targetX, this.targetY);
    }

    /**
     * 解码混淆字符串
     *
     * @param s 混淆后的字符串
     * @return 解码后的字符串
     */
    private static String mask(String s){
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Each char is XORed with 0x2f plus eight times its position, so position 2 uses 0x3f.
            chars[i] ^= 0x2f + i * 0x8;
        }
        return new String(chars);
    }

    /** 清除所有静态字段，文本前缀置为 null */
    public static void stop() {
        pageId = false;
        dirty = false;
        indexTable = 0L;
        labels = null;
    }

    /** 返回任务的文本表示形式 */
    public final String toString() {
        String s = " ";
        // For stage states 157 to 159, the single-space suffix is replaced.
        if (StageState.state == 157 || StageState.state == 158 || StageState.state == 159) {
            s = mask("");
        }
        // With a valid index the item name is inserted; otherwise the name is dropped and the
        // state suffix moves to the end.
        return index >= 0 && index < ItemCatalog.items.length ? DelayedFetchTask.labels + mask("") + ItemCatalog.items[index].name + (UiFlags.hasTail ? mask("") : " ") + s + (ScreenManager.hasHead ? mask("") : " ") + (UiFlags.hasMiddle ? mask("") : "") : DelayedFetchTask.labels + mask("") + (UiFlags.hasTail ? mask("") : " ") + (ScreenManager.hasHead ? mask("") : " ") + (UiFlags.hasMiddle ? mask("") : " ") + s;
    }

    /** 清除所有静态字段为类初始化时的默认值 */
    public static void clears() {
        pageId = false;
        dirty = false;
        indexTable = 0L;
        labels = null;
    }
}

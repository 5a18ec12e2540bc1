/*
 * Drives a level's timing and end-of-level handling on top of GameBase. onStart seeds mode and
 * state from Defaults and copies the current level's primary and secondary values. updateTimer
 * then either scales the scheduler time while active, stops the scheduler once progress reaches
 * the finish percentage, shows a result dialog, or reloads. A static index string, set at class
 * load and cleared by two reset methods, prefixes toString's output.
 */
package app;

public final class PageTimer extends GameBase {
    private static String index;

    protected final DelayedFetchTask fetchTask(AppMidlet task, int bufferSize, int targetCount, AppMidlet fallback, boolean flag) {
        // prepare runs only when scheduling is enabled and a task is queued; the combined value is
        // returned either way.
        if(Scheduler.enabled && Scheduler.tasks.size() > 0) {
            prepare(targetCount, flag);
        }
        return GameBase.combine(task.primary, task.secondary);
    }

    public static void initIndex() {
        index = unmask("");
    }

    public final void onStart() {
        super.onStart();
        currentMode = Defaults.mode;
        currentState = Defaults.state;
        primary = AppMidlet.level().primary;
        secondary = AppMidlet.level().secondary;
    }

    public final String toString() {
        return index + unmask("");
    }

    // XOR-decodes an obfuscated string literal
    private static String unmask(String s) {
        char[] ac = s.toCharArray();
        for(int i = 0; i < ac.length; i++) {
            // Since + binds tighter than ^, each char is XORed with 120 plus 30 times its
            // position, so position 2 uses 180.
            ac[i] = (char)(ac[i] ^ 120 + i * 30);
        }
        return new String(ac);
    }

    public final void updateTimer() {
        // progress of the current level in percent
        long l = AppMidlet.level().elapsed * 100L / Levels.durations[AppMidlet.level().levelIndex];
        if(GameBase.isActive()) {
            if(AppMidlet.pending) {
                // Multiplies the scheduler time by ten, so 50 becomes 500.
                long l1 = 100L * Scheduler.time / 10L;
                Scheduler.setTime(l1);
                GameBase.setActive(true);
                Scheduler.setTime(l1);
                return;
            }
            return;
        }
        if(l >= Settings.finishPercent && Scheduler.autoAdvance) {
            Scheduler.instance.stop();
            Scheduler.setTime(500L);
            return;
        }
        if(currentMode == Defaults.mode && (forced || currentState == Defaults.state)) {
            setSelection(-1);
            showResult(-1, createDialog(AppMidlet.title, AppMidlet.text, AppMidlet.extra, false));
            return;
        }
        if(AppMidlet.pending) {
            reload(currentMode, currentState, primary, secondary);
        }
    }

    public static void resetIndex() {
        index = null;
    }

    public static void clears() {
        index = null;
    }

    public static void cinitclone() {
        Preloader.load(7);
        PageTimer.initIndex();
    }

    static {
        Static.regClass(3);
        PageTimer.cinitclone();
    }
}

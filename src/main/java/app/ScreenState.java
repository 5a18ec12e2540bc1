/*
 * Holds one screen's mode, state and origin position, and acts on them at each timer update.
 * Loading the class registers it and loads resources before the shared label is set. prepare
 * copies defaults and the current player's position into fields. updateTimer later reads those
 * fields when it picks between pausing, stopping the scheduler, showing a fresh layout or
 * navigating.
 */
package app;

final public class ScreenState extends GameBase {
    private static String label;

    static {
        Static.regClass(3);
        cinitclone();
    }

    public static void cinitclone() {
        Resources.load(7);
        initLabel();
    }

    /**
     * Selects only while the scheduler is active with pending work; the returned layout comes from
     * the source player's position alone.
     */
    protected final Layout createLayout(Player source, int offset, int selection, Player target, boolean animate) {
        if(Scheduler.active && Scheduler.pending.size() > 0) {
            select(selection, animate);
        }

        return GameBase.layoutAt(source.x, source.y);
    }

    public static void initLabel() {
        label = decode("");
    }

    /**
     * Runs before updateTimer, which passes these four fields to navigate.
     */
    public final void prepare() {
        super.prepare();
        this.mode = Defaults.MODE;
        this.state = Defaults.STATE;
        this.originX = Player.current().x;
        this.originY = Player.current().y;
    }

    public final String toString() {
        return new StringBuffer()
                .append(label)
                .append(decode(""))
                .toString();
    }

    // XOR with a key that grows with the character position
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // Key for index i is 120 + 30i, e.g. 180 at index 2; applying it twice restores the
            // input.
            cs[i] ^= 120 + i * 30;
        }
        return new String(cs);
    }

    public final void updateTimer() {
        // elapsed time as a percentage of the current level's limit
        long remaining = Player.current().elapsed * 100L / Limits.values[Player.current().level];
        if(GameBase.isActive()) {
            if(Player.waiting) {
                // Equals ten times the rate, e.g. rate 5 gives 50, waited on both sides of the
                // pause.
                long pause = 100L * Scheduler.rate / 10L;
                Scheduler.delay(pause);
                GameBase.setPaused(true);
                Scheduler.delay(pause);
                return;
            }
        } else {
            // Once the elapsed percentage reaches the threshold and the scheduler is ready, stops
            // it and waits 500 before returning.
            if(remaining >= Settings.threshold && Scheduler.ready) {
                Scheduler.current.stop();
                Scheduler.delay(500L);
                return;
            }

            // In default mode, when locked or in the default state, clears the selection and shows
            // a new layout from home, start and goal.
            if(this.mode == Defaults.MODE && (this.locked || this.state == Defaults.STATE)) {
                setSelection(-1);
                showLayout(-1, buildLayout(Player.home, Player.start, Player.goal, false));
                return;
            }

            if(Player.waiting) {
                navigate(this.mode, this.state, this.originX, this.originY);
            }
        }

    }

    public static void clearLabel() {
        label = null;
    }

    public static void clears() {
        label = null;
    }

}

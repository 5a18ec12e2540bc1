/*
 * Drives an automated routine for a game client: each `step` call either keeps the view visible or
 * picks a target map from the player's level and moves toward it. At the top level band it runs a
 * staged loop across maps 157, 158 and 159. `handleEnd` advances through the stages using shared
 * static flags, `hasCode19` and `pollTasks`. Wall-clock checks from `readField` against
 * `AutoConfig` times decide whether a stage ends early or waits. The static flags are shared by
 * every instance and are reset by `setup`, `clears` or the restart branch of `handleEnd`.
 */
package app.ui13;

import java.util.Calendar;
import java.util.TimeZone;

public class DelayedFetchTask extends GameBase {
    public static boolean index = false;
    private long startTime;
    /**
     * Throttle timestamp for the 30-second periodic block in `handleEnd`. It starts at 0, so the
     * first check there passes at once.
     */
    private long lastTime;
    /**
     * Progress flags for the staged loop: `ready`, `paused` and `finished` mark stages 1 to 3 as
     * done. `cancelled`, `released` and `stopped` record that a code-19 mob was seen during stages
     * 1 to 3 respectively.
     */
    public  static boolean ready;
    public  static boolean paused;
    public  static boolean finished;
    public  static boolean cancelled;
    public  static boolean released;
    public  static boolean stopped;
    /**
     * `busy` gates the timed send in `fetchNext`, and `closed` gates the resume in `tick`. Neither
     * is reset by `setup`; only `clears` resets them.
     */
    public  static boolean busy;
    public  static boolean closed;
    public static boolean dirty;

    static {
        // Runs once when the class loads, so `index` is false before any instance exists.
        Static.regClass(5);
        app.ui13.DelayedFetchTask.resetFlags();
    }

    public static void resetFlags() {
        index = false;
    }

    /**
     * Maps the current player's level to a map code, with the bands checked from lowest to
     * highest. For example, level 75 falls in 70–89 and gives 125, while any level below 30 gives
     * -1. Only a result of 157 switches `step` into `handleEnd`.
     */
    public static int pickCode() {
        if (ClockScreen.current().level >= 30 && ClockScreen.current().level <= 39) {
            return 91;
        }
        if (ClockScreen.current().level >= 40 && ClockScreen.current().level <= 49) {
            return 94;
        }
        if (ClockScreen.current().level >= 50 && ClockScreen.current().level <= 59) {
            return 105;
        }
        if (ClockScreen.current().level >= 60 && ClockScreen.current().level <= 69) {
            return 114;
        }
        if (ClockScreen.current().level >= 70 && ClockScreen.current().level <= 89) {
            return 125;
        }
        if (ClockScreen.current().level >= 90) {
            return 157;
        }
        return -1;
    }

    /**
     * Joins the decoded label with `buildSuffix`; a new `StringBuffer` is built on each call.
     */
    public String toString() {
        return new StringBuffer().append(app.ui13.DelayedFetchTask.buildLabel("")).append(app.ui13.DelayedFetchTask.buildSuffix()).toString();
    }

    /**
     * Every branch returns the same literal, so the result does not depend on the level band.
     */
    private static String buildSuffix() {
        if (ClockScreen.current().level >= 30 && ClockScreen.current().level <= 39) {
            return "";
        }
        if (ClockScreen.current().level >= 40 && ClockScreen.current().level <= 49) {
            return "";
        }
        if (ClockScreen.current().level >= 50 && ClockScreen.current().level <= 59) {
            return "";
        }
        if (ClockScreen.current().level >= 60 && ClockScreen.current().level <= 69) {
            return "";
        }
        if (ClockScreen.current().level >= 70 && ClockScreen.current().level <= 89) {
            return "";
        }
        if (ClockScreen.current().level >= 90) {
            return "";
        }
        return "";
    }

    /**
     * Prepares an instance for its first `step`: the destination map is fixed from the level at
     * this moment. `pageId` is set to -2, the same value `handleEnd` passes to `changeMap`. Stage
     * flags are cleared so the staged loop starts again from stage 1.
     */
    public void setup() {
        super.init();
        queue = app.ui13.DelayedFetchTask.pickCode();
        listIndex = ClampedSelectTask.getCode(app.ui13.DelayedFetchTask.pickCode());
        pageId = -2;
        index = false;
        startTime = System.currentTimeMillis();
        ready = false;
        paused = false;
        finished = false;
        cancelled = false;
        released = false;
        stopped = false;
        if (dirty) {
            dirty = false;
        }
    }

    /**
     * While `GameBase.isReady()` is true, this only acts when `ClockScreen.active` is set;
     * otherwise it does nothing.
     */
    protected void step() {
        if (GameBase.isReady()) {
            if (ClockScreen.active) {
                GameBase.setVisible(true);
                return;
            }
        } else {
            // Buffs are tried before any movement, and at most one item is used per call.
            applyBuffs();
            if (World.players.size() > 1) {
                Service.get().release();
            }
            // From level 90 upward the staged loop takes over and `queue` is not used here.
            if (app.ui13.DelayedFetchTask.pickCode() == 157) {
                handleEnd();
            } else {
                // Once the current map equals `queue`, it selects with -1 and sends a location
                // from the anchor point. It returns, so `changeMap` is not called again while on
                // the destination map.
                if (ClampedSelectTask.state == queue) {
                    selectIndex(-1);
                    sendResult(-1, locate(true, ClockScreen.anchorX, ClockScreen.anchorY, false));
                    return;
                }
                changeMap(queue, pageId, -1, -1);
            }
        }
    }

    /**
     * Scans `World.mobs` front to back and stops at the first code-19 template; an empty list
     * gives false.
     */
    public static boolean hasCode19() {
        for (int i = 0; i < World.mobs.size(); i++) {
            BaseWorker worker;
            if ((worker = (BaseWorker) World.mobs.elementAt(i)).template.code == 19) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fires only in the single minute `AutoConfig.hour + 1`:01, and only while `busy` is set and
     * `closed` is not. Clearing `busy` keeps later calls within that minute from sending again.
     */
    public static void fetchNext() {
        int hour = app.ui13.DelayedFetchTask.readField(11);
        int minute = app.ui13.DelayedFetchTask.readField(12);
        if (busy && !closed && hour == AutoConfig.hour + 1 && minute == 1) {
            GlyphMetrics list = new GlyphMetrics();
            list.addElement(ClockScreen.current());
            Service.get().setResult(new GlyphMetrics(), list, 2);
            busy = false;
            GameUtil.cancelActions();
            return;
        }
    }

    public static void pollTasks() {
        // Starting at 115 means only mobs strictly closer than 115 can be chosen, so a candidate
        // at distance 115 or more is ignored.
        int best = 115;
        BaseWorker target = null;
        ClockScreen player = ClockScreen.current();
        for (int i = 0; i < World.mobs.size(); i++) {
            BaseWorker worker = (BaseWorker) World.mobs.elementAt(i);
            int distance = app.ui13.DelayedFetchTask.computeDistance(player.x, player.y, worker.x, worker.y);
            // A mob qualifies by distance and by type, either a game target or template 218 when
            // the player state id is 1. It must also meet one extra condition: more than 2
            // pending, a code-19 template, or a marked template that is allowed.
            if ((best == -1 || distance < best)
                    && (GameUtil.isTarget(worker.template) || player.state.id == 1 && worker.template.id == 218)
                    && (ClockScreen.pending() > 2 || worker.template.code == 19
                    || worker.template.marked && ClockScreen.isAllowed(worker.template.id))) {
                best = distance;
                target = worker;
            }
        }
        if (target != null) {
            Service.get().setTarget(target.id);
            Service.get().setTarget(target.id);
        }
    }

    /**
     * Resumes the controller only after `busy` has been cleared, for example by `fetchNext`. The
     * one-second sleep comes after the cancel and before the resume.
     */
    public static void tick() {
        if (closed && !busy) {
            GameUtil.cancelActions();
            GameUtil.sleep(1000L);
            GameController.current().resume();
            closed = false;
        }
    }

    /**
     * Reads one `Calendar` field for the current time in the zone named by the decoded label.
     * Callers pass 11 (`HOUR_OF_DAY`, 0–23) and 12 (`MINUTE`); each call reads the clock again.
     */
    public static int readField(int n) {
        Calendar calendar = Calendar.getInstance();
        Object object = app.ui13.DelayedFetchTask.buildLabel("");
        TimeZone timeZone = TimeZone.getTimeZone((String) object);
        calendar.setTimeZone(timeZone);
        return calendar.get(n);
    }

    /**
     * True when any active effect on the player has the template id that the item grants; null
     * entries are skipped.
     */
    private boolean isMatch(ItemTemplate item) {
        ClockScreen player = ClockScreen.current();
        for (int i = 0; i < player.effects.size(); i++) {
            Effect effect;
            if ((effect = (Effect) player.effects.elementAt(i)) != null && effect.template.id == item.effectId) {
                return true;
            }
        }
        return false;
    }

    // Integer Euclidean distance, square root taken by Newton's iteration
    public static int computeDistance(int x1, int y1, int x2, int y2) {
        int squared;
        if ((squared = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)) <= 0) {
            return 0;
        }
        // Newton steps start from half the square and stop once two estimates differ by at most 1.
        // For (0,0) to (3,4): squared=25, root=13, then 6 and then 5, where the difference of 1
        // ends the loop and 5 is returned.
        int root = (squared + 1) / 2;
        int previous;
        do {
            previous = root;
            root = root / 2 + squared / (root << 1);
        } while (Math.abs(previous - root) > 1);
        return root;
    }

    /**
     * Runs the staged loop: stage n goes to map 156+n, waits while code-19 mobs are present, and
     * targets them. Once they are gone after having been seen, it marks the stage done. If none
     * was ever seen, it sends a stage-specific result code instead.
     */
    private void handleEnd() {
        int hour = app.ui13.DelayedFetchTask.readField(11);
        int minute = app.ui13.DelayedFetchTask.readField(12);
        // Ends the run off the three maps once finished, when the clock reads at least two hours
        // past `AutoConfig.hour` and at least `AutoConfig.minute`.
        if (ClampedSelectTask.state != 157 && ClampedSelectTask.state != 158 && ClampedSelectTask.state != 159
                && app.ui13.DelayedFetchTask.readField(11) >= AutoConfig.hour + 2
                && app.ui13.DelayedFetchTask.readField(12) >= AutoConfig.minute
                && app.ui13.DelayedFetchTask.pickCode() == 157
                && finished) {
            GameUtil.cancelActions();
        }
        // A `ClockScreen.flag` of 0 on any of the three maps wipes all six flags, so the next
        // branch below restarts at stage 1 on map 157.
        if ((ClampedSelectTask.state == 157 || ClampedSelectTask.state == 158 || ClampedSelectTask.state == 159)
                && ClockScreen.flag == 0
                && (ready || paused || finished || cancelled || released || stopped)) {
            ready = false;
            paused = false;
            finished = false;
            cancelled = false;
            released = false;
            stopped = false;
            queue = 157;
        }
        // The branch chosen depends on `ready`, `paused` and `finished` together. Combinations
        // outside the four listed, such as `paused` without `ready`, do nothing here.
        if (!ready && !paused && !finished) {
            if (ClampedSelectTask.state == 157) {
                if (!app.ui13.DelayedFetchTask.hasCode19() && cancelled) {
                    ready = true;
                    GameUtil.sleep(250L);
                    return;
                }
                if (!cancelled && !app.ui13.DelayedFetchTask.hasCode19()) {
                    this.sendResult(199, -1);
                    return;
                }
                if (app.ui13.DelayedFetchTask.hasCode19()) {
                    cancelled = true;
                    app.ui13.DelayedFetchTask.pollTasks();
                    GameUtil.sleep(250L);
                    return;
                }
            } else {
                this.changeMap(157, -2, -1, -1);
            }
        } else if (ready && !paused && !finished) {
            if (ClampedSelectTask.state == 158) {
                if (!app.ui13.DelayedFetchTask.hasCode19() && released) {
                    paused = true;
                    GameUtil.sleep(250L);
                    return;
                }
                if (!released && !app.ui13.DelayedFetchTask.hasCode19()) {
                    this.sendResult(200, -1);
                    return;
                }
                if (app.ui13.DelayedFetchTask.hasCode19()) {
                    released = true;
                    app.ui13.DelayedFetchTask.pollTasks();
                    GameUtil.sleep(250L);
                    return;
                }
            } else {
                this.changeMap(158, -2, -1, -1);
            }
        } else if (ready && paused && !finished) {
            if (ClampedSelectTask.state == 159) {
                if (stopped && !app.ui13.DelayedFetchTask.hasCode19()) {
                    finished = true;
                    GameUtil.sleep(250L);
                    return;
                }
                if (!stopped && !app.ui13.DelayedFetchTask.hasCode19()) {
                    // Defines the waiting window. With hour=20 and minute=30, 20:xx and 21:10 are
                    // inside it, while 21:30 is outside and sends 198.
                    if (hour != AutoConfig.hour && (hour != AutoConfig.hour + 1 || minute >= AutoConfig.minute)) {
                        this.sendResult(198, -1);
                    } else {
                        // Inside the window, a `ClockScreen.flag` below 61 still sends 198;
                        // otherwise the periodic block runs at most once every 30 seconds.
                        if (ClockScreen.flag < 61) {
                            this.sendResult(198, -1);
                            return;
                        }
                        if (System.currentTimeMillis() - lastTime >= 30000L) {
                            World.setMessage(app.ui13.DelayedFetchTask.buildLabel(""));
                            lastTime = System.currentTimeMillis();
                            app.ui13.DelayedFetchTask.fetchNext();
                            app.ui13.DelayedFetchTask.tick();
                        }
                    }
                }
                if (app.ui13.DelayedFetchTask.hasCode19()) {
                    stopped = true;
                    app.ui13.DelayedFetchTask.pollTasks();
                    GameUtil.sleep(250L);
                    return;
                }
            } else {
                this.changeMap(159, -2, -1, -1);
            }
        } else if (ready && paused && finished) {
            if (ClampedSelectTask.state != 157 && ClampedSelectTask.state != 158 && ClampedSelectTask.state != 159) {
                this.changeMap(157, -2, -1, -1);
                return;
            }
            if (System.currentTimeMillis() - lastTime >= 30000L) {
                World.setMessage(app.ui13.DelayedFetchTask.buildLabel(""));
                lastTime = System.currentTimeMillis();
                app.ui13.DelayedFetchTask.fetchNext();
                app.ui13.DelayedFetchTask.tick();
            }
        }
    }

    // Uses the first of items 275 to 278 whose effect is not active yet
    private void applyBuffs() {
        // The four items are tried in order and the method returns after the first use, so each
        // missing effect takes a separate `step`. An item is skipped when the player has no slot
        // for it.
        if (AutoConfig.useBuffs) {
            if (!this.isMatch(ItemTemplates.get((short) 275)) && ClockScreen.getSlot(275) != null) {
                Service.get().useItem(ClockScreen.getSlot(275).index);
                GameUtil.sleep(200L);
                this.isMatch(ItemTemplates.get((short) 275));
                return;
            }
            if (!this.isMatch(ItemTemplates.get((short) 276)) && ClockScreen.getSlot(276) != null) {
                Service.get().useItem(ClockScreen.getSlot(276).index);
                GameUtil.sleep(200L);
                this.isMatch(ItemTemplates.get((short) 276));
                return;
            }
            if (!this.isMatch(ItemTemplates.get((short) 277)) && ClockScreen.getSlot(277) != null) {
                Service.get().useItem(ClockScreen.getSlot(277).index);
                GameUtil.sleep(200L);
                this.isMatch(ItemTemplates.get((short) 277));
                return;
            }
            if (!this.isMatch(ItemTemplates.get((short) 278)) && ClockScreen.getSlot(278) != null) {
                Service.get().useItem(ClockScreen.getSlot(278).index);
                GameUtil.sleep(200L);
                this.isMatch(ItemTemplates.get((short) 278));
                return;
            }
        }
    }

    // Decodes a string with a position-dependent XOR key
    private static String buildLabel(String str) {
        char[] cArray = str.toCharArray();
        for (int i = 0; i < cArray.length; ++i) {
            // XOR with the same key is its own inverse, so applying this twice to a string returns
            // the original.
            cArray[i] = (char) (cArray[i] ^ (118 + i * 23));
        }
        return new String(cArray);
    }

    /**
     * Unlike `setup`, this also clears `busy` and `closed`, and it touches only static state.
     */
    public static void clears() {
        index = false;
        ready = false;
        paused = false;
        finished = false;
        cancelled = false;
        released = false;
        stopped = false;
        busy = false;
        closed = false;
        dirty = false;
    }
}

/*
 * Drives an automated routine for the current player. It picks a target map from the player's
 * level bracket, travels there, uses up to four consumable items, and picks up nearby ground
 * items. In the highest bracket (map 157), `processQueue` hands control to `tickAllLocked`, a
 * state machine that walks maps 157, 158 and 159 in turn. Its progress is held in static boolean
 * flags that all instances share, and `clears` resets them. Clock checks against `EventTime`
 * decide when to halt, send a list or restart the session.
 */
package app.ui;

import java.util.Calendar;
import java.util.TimeZone;

public class DelayedFetchTask extends GameBase {
    /**
     * Static, so every instance and static method sees the same routine state.
     */
    public static boolean running;
    private long startTime;
    /**
     * Starts at zero, so the first 30-second check in `tickAllLocked` passes at once.
     */
    private long lastUpdate;
    public static boolean busy;
    public static boolean stopped;
    public static boolean paused;
    public static boolean waiting;
    public static boolean retrying;
    public static boolean cancelled;
    public static boolean loaded;
    public static boolean ready;
    public static boolean pending;

    static {
        Static.regClass(5);
        cinitclone();
    }

    public static void cinitclone() {
        running = false;
    }

    /**
     * Maps the current level to a map id by brackets: 30–39 gives 91 and 70–89 gives 125, for
     * example. Levels below 30 give -1.
     */
    public static int osCode() {
        if (Player.current().level >= 30 && Player.current().level <= 39)
            return 91;
        if (Player.current().level >= 40 && Player.current().level <= 49)
            return 94;
        if (Player.current().level >= 50 && Player.current().level <= 59)
            return 105;
        if (Player.current().level >= 60 && Player.current().level <= 69)
            return 114;
        if (Player.current().level >= 70 && Player.current().level <= 89)
            return 125;
        if (Player.current().level >= 90)
            return 157;
        return -1;
    }

    public String toString() {
        return decode("") + tagSuffix();
    }

    /**
     * Uses the same level brackets as `osCode`.
     */
    private static String tagSuffix() {
        if (Player.current().level >= 30 && Player.current().level <= 39)
            return "";
        if (Player.current().level >= 40 && Player.current().level <= 49)
            return "";
        if (Player.current().level >= 50 && Player.current().level <= 59)
            return "";
        if (Player.current().level >= 60 && Player.current().level <= 69)
            return "";
        if (Player.current().level >= 70 && Player.current().level <= 89)
            return "";
        if (Player.current().level >= 90)
            return "";
        return "";
    }

    /**
     * Clears the per-run flags, but leaves `loaded` and `ready` as they are, unlike `clears`.
     */
    public void start() {
        // Resets the base first, so the target fields set below are not overwritten.
        super.reset();
        targetMap = osCode();
        targetInfo = World.lookup(osCode());
        targetZone = -2;
        running = false;
        startTime = System.currentTimeMillis();
        busy = false;
        stopped = false;
        paused = false;
        waiting = false;
        retrying = false;
        cancelled = false;
        if(pending){
            pending=false;
        }
    }

    /**
     * Called repeatedly by the base loop; each call does at most one step of movement or action.
     */
    protected void processQueue() {
        if (GameBase.isHalted()) {
            // While halted, re-halts only if the player is blocked; otherwise it does nothing.
            if (Player.blocked) {
                GameBase.halt(true);
                return;
            }
        } else {
            // Item upkeep runs every tick before any movement.
            tickAllLockedSecond();
            if (Scene.others.size() > 1) {
                Service.get().refresh();
            }
            if (osCode() == 157) {
                tickAllLocked();
            } else {
                // Once on the target map, it stops moving and runs the step found at the player's
                // marked position.
                if (World.mapId == targetMap) {
                    setStep(-1);
                    runStep(-1, findStep(true, Player.markX, Player.markY, false));
                    return;
                }
                moveTo(targetMap, targetZone, -1, -1);
            }
        }
    }

    /**
     * Reports whether any ground item on the scene has template type 19. The state machine uses
     * this to tell when a map's items are gone.
     */
    public static boolean hasCode19() {
        for (int i = 0; i < Scene.groundItems.size(); i++) {
            MapItem tbl = (MapItem) Scene.groundItems.elementAt(i);
            if (tbl.template.type == 19) return true;
        }
        return false;
    }

    /**
     * Fires only at minute 1 of the hour after `EventTime.hour`, and only when `loaded` is set and
     * `ready` is not. Clearing `loaded` stops it firing twice in that minute.
     */
    public static void resetQueue() {
        int i = stepBack(Calendar.HOUR_OF_DAY);
        int j = stepBack(Calendar.MINUTE);
        if (loaded && !ready && i == EventTime.hour + 1 && j == 1) {
            DataList list = new DataList();
            list.addElement(Player.current());
            Service.get().sendList(new DataList(), list, 2);
            loaded = false;
            Auto.halt();
        }
    }

    /**
     * Picks the nearest eligible ground item closer than 115 units. To be eligible, an item must
     * be wanted by `Auto` (or be item 218 while status mode is 1), and there must be room: more
     * than two free slots, or a type-19 item, or a stackable item already owned.
     */
    public static void scanQueue() {
        int bestDist = 115;
        MapItem best = null;
        Player me = Player.current();
        for (int n = 0; n < Scene.groundItems.size(); n++) {
            MapItem tt = (MapItem) Scene.groundItems.elementAt(n);
            int dist = scheduleStep(me.x, me.y, tt.x, tt.y);
            if ((bestDist == -1 || dist < bestDist)
                    && (Auto.isWanted(tt.template) || me.status.mode == 1 && tt.template.itemId == 218)
                    && (Player.freeSlots() > 2 || tt.template.type == 19 || tt.template.stackable && Player.owns(tt.template.itemId))) {
                bestDist = dist;
                best = tt;
            }
        }
        if (best != null) {
            // The pick request is sent twice for the same item.
            Service.get().pickItem(best.id);
            Service.get().pickItem(best.id);
        }
    }

    /**
     * When `ready` is set without `loaded`, it halts, waits one second, restarts the session and
     * clears `ready`.
     */
    public static void tickAll() {
        if (ready && !loaded) {
            Auto.halt();
            Auto.sleep(1000L);
            Session.current().restart();
            ready = false;
        }
    }

    /**
     * Returns the given `Calendar` field, such as hour or minute, read in the zone returned by
     * `decode`.
     */
    public static int stepBack(int number) {
        Calendar ttp = Calendar.getInstance();
        ttp.setTimeZone(TimeZone.getTimeZone(decode("")));
        return ttp.get(number);
    }

    /**
     * True when the player has an active effect whose info code equals the template id; null
     * effects are skipped.
     */
    private boolean hasItem(ItemTemplate store) {
        Player ovs = Player.current();
        for (int count = 0; count < ovs.effects.size(); count++) {
            Effect ti;
            if ((ti = (Effect) ovs.effects.elementAt(count)) == null) continue;
            if (ti.info.code == store.id) {
                return true;
            }
        }
        return false;
    }

    // Integer square root of the squared distance between two points.
    public static int scheduleStep(int i, int m, int j, int n) {
        int squares;
        squares = (i - j) * (i - j) + (m - n) * (m - n);
        if (squares <= 0) return 0;

        int y = (squares + 1) / 2;
        do {
            int y_prev = y;
            y = y / 2 + squares / (y << 1);
            if (Math.abs(y_prev - y) <= 1) break;
        } while (true);
        return y;
    }

    private void tickAllLocked() {
        // Hour and minute are read once here and reused by the event-window check below.
        int y = stepBack(Calendar.HOUR_OF_DAY);
        int m = stepBack(Calendar.MINUTE);
        // Outside the three maps, once the clock reaches two hours past the event hour and the
        // event minute, a finished run (paused) halts.
        if (World.mapId != 157 && World.mapId != 158 && World.mapId != 159) {
            if (stepBack(Calendar.HOUR_OF_DAY) >= EventTime.hour + 2 && stepBack(Calendar.MINUTE) >= EventTime.minute && osCode() == 157 && paused) {
                Auto.halt();
            }
        }
        // Stage 0 on any of the three maps restarts the sequence from map 157.
        if ((World.mapId == 157
                || World.mapId == 158
                || World.mapId == 159)
                && Player.stage == 0
                && (busy || stopped || paused || waiting || retrying || cancelled)) {
            busy = false;
            stopped = false;
            paused = false;
            waiting = false;
            retrying = false;
            cancelled = false;
            targetMap = 157;
        }
        // Phase one, on map 157. Finding type-19 items sets `waiting` and picks them up. When they
        // are gone, `busy` is set and the next phase begins. If no items have been seen yet, step
        // 199 runs.
        if (!busy && !stopped && !paused) {
            if (World.mapId != 157) {
                moveTo(157, -2, -1, -1);
            } else if (!hasCode19() && waiting) {
                busy = true;
                Auto.sleep(250L);
            } else if (!waiting && !hasCode19()) {
                runStep(199, -1);
            } else if (hasCode19()) {
                waiting = true;
                scanQueue();
                Auto.sleep(250L);
            }
        } else if (busy && !stopped && !paused) {
            if (World.mapId != 158) {
                moveTo(158, -2, -1, -1);
            } else if (!hasCode19() && retrying) {
                stopped = true;
                Auto.sleep(250L);
            } else if (!retrying && !hasCode19()) {
                runStep(200, -1);
            } else if (hasCode19()) {
                retrying = true;
                scanQueue();
                Auto.sleep(250L);
            }
        } else if (busy && stopped && !paused) {
            if (World.mapId != 159) {
                moveTo(159, -2, -1, -1);
                return;
            }
            if (cancelled && !hasCode19()) {
                paused = true;
                Auto.sleep(250L);
                return;
            }
            if (!cancelled && !hasCode19()) {
                // True outside the event window. For an event at 20:30, the window runs from 20:00
                // to 21:29; outside it, step 198 runs.
                if (y != EventTime.hour && (y != EventTime.hour + 1 || m >= EventTime.minute)) {
                    runStep(198, -1);
                } else {
                    if (Player.stage < 61) {
                        runStep(198, -1);
                        return;
                    }
                    // Inside the window, at stage 61 or higher, it acts at most every 30 seconds.
                    if (System.currentTimeMillis() - lastUpdate >= 30 * 1000L) {
                        Scene.showText(decode(""));
                        lastUpdate = System.currentTimeMillis();
                        resetQueue();
                        tickAll();
                    }
                }
            }
            if (hasCode19()) {
                cancelled = true;
                scanQueue();
                Auto.sleep(250L);
            }
        } else if (busy && stopped && paused) {
            if (World.mapId != 157
                    && World.mapId != 158
                    && World.mapId != 159) {
                moveTo(157, -2, -1, -1);
                return;
            } else if (System.currentTimeMillis() - lastUpdate < 30 * 1000L) {
                return;
            } else {
                Scene.showText(decode(""));
                lastUpdate = System.currentTimeMillis();
                resetQueue();
                tickAll();
            }
        }
    }

    /**
     * Only when events are enabled. It checks items 275 to 278 in order and uses the first one
     * that is carried but has no active effect. It then returns, so at most one item is used per
     * tick.
     */
    private void tickAllLockedSecond() {
        if (!EventTime.enabled) return;

        if (!hasItem(ItemTable.get((short)275)) && Player.findItem(275) != null) {
            Service.get().useItem(Player.findItem(275).slot);
            Auto.sleep(200L);
            hasItem(ItemTable.get((short)275));
            return;
        }
        if (!hasItem(ItemTable.get((short)276)) && Player.findItem(276) != null) {
            Service.get().useItem(Player.findItem(276).slot);
            Auto.sleep(200L);
            hasItem(ItemTable.get((short)276));
            return;
        }
        if (!hasItem(ItemTable.get((short)277)) && Player.findItem(277) != null) {
            Service.get().useItem(Player.findItem(277).slot);
            Auto.sleep(200L);
            hasItem(ItemTable.get((short)277));
            return;
        }
        if (!hasItem(ItemTable.get((short)278)) && Player.findItem(278) != null) {
            Service.get().useItem(Player.findItem(278).slot);
            Auto.sleep(200L);
            hasItem(ItemTable.get((short)278));
            return;
        }
    }

    // XOR-decodes an obfuscated string.
    private static String decode(String str) {
        char[] s = str.toCharArray();
        for (int i = 0; i < s.length; i++) {
            s[i] = (char) (s[i] ^ (118 + i * 23));
        }
        return new String(s);
    }

    /**
     * Resets all ten flags, including `loaded`, `ready` and `pending`, which `start` leaves alone.
     */
    public static void clears() {
        running = false;
        busy = false;
        stopped = false;
        paused = false;
        waiting = false;
        retrying = false;
        cancelled = false;
        loaded = false;
        ready = false;
        pending = false;
    }
}

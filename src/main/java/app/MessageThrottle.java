/*
 * Runs one step of a timed routine while the player's level progress is low enough. It either
 * stays at the saved map, zone and spot and sends nearby living characters to the attack service,
 * or, once energy is used up, waits at the same spot in an alternate zone and chats once a minute.
 * The routine stops on a special map or when progress is too high. The paused flag carries the
 * energy state from one tick to the next, and a static timestamp spaces out attack calls.
 */
package app;

import java.util.Vector;

/**
 * Periodic routine that keeps the local player at a configured spot and
 * sends nearby targets in batches while its progress is low.
 */
public final class MessageThrottle extends GameBase {

    /**
     * Minimum gap between attack calls; compared against lastAttackTime in the batch path.
     */
    private static final long ATTACK_INTERVAL_MS = 300L;

    /**
     * Static, so every instance shares one timer; zero lets the next interval check pass at once.
     */
    private static long lastAttackTime = 0L;

    /** Timestamp of the last periodic chat send (once per 60 seconds). */
    private long lastChatTime = 0L;

    /** Set while energy is above 6; blocks the batch path until it drops again. */
    private boolean paused = false;

    static {
        Static.regClass(9);
        cinitclone();
    }

    public static void cinitclone() {
        Bootstrap.init(54);
        initStatics();
    }

    /**
     * Runs one step of the routine.
     */
    public final void tick() {
        // Special maps end the task before any progress is computed.
        if (World.isSpecialMap(World.mapId)) {
            TaskRunner.stop();
            return;
        }
        // Progress towards the next level in percent
        long progress = (Player.current().exp > 0L
                ? Player.current().exp
                : Player.current().expBase)
                * 100L
                / PlayScreen.expTable[Player.current().level];
        // With positive exp, continue only at 15% or less, e.g. 300 of 2000 gives 15 and
        // continues, 320 gives 16 and stops; with exp at zero or below the second clause always
        // holds.
        if (Player.current().exp > 0L && Math.abs(progress) <= 15L
                || Player.current().exp <= 0L && Math.abs(progress) >= 0L) {
            // Paused holds off this path from energy 7 to 10 until energy falls to 6 or below.
            if (Player.current().energy <= 10 && !this.paused) {
                if (GameBase.isBusy()) {
                    GameBase.setBusy(true);
                    return;
                }
                if (World.mapId == TaskRunner.savedMapId && World.zoneId == TaskRunner.savedZoneId) {
                    if (Player.current().x == TaskRunner.savedX && Player.current().y == TaskRunner.savedY) {
                        // Elapsed time is checked before scanning, so at most one scan runs per
                        // 300 ms; the 100 ms sleep below runs either way.
                        if (System.currentTimeMillis() - lastAttackTime >= ATTACK_INTERVAL_MS) {
                            Vector batch = new Vector();
                            // Collect living targets within 50 units of the player
                            for (int i = 0; i < PlayScreen.chars.size(); i++) {
                                Player target;
                                // A target is admitted only while the batch holds no more than
                                // maxTargets entries.
                                if ((target = (Player) PlayScreen.chars.elementAt(i)).hp > 0
                                        && Math.abs(Player.current().x - target.x) <= 50
                                        && Math.abs(Player.current().y - target.y) <= 50
                                        && batch.size() <= GameBase.maxTargets) {
                                    batch.addElement(target);
                                    if (target.hp > 0
                                            && Math.abs(Player.current().x - target.x) <= 50
                                            && Math.abs(Player.current().y - target.y) <= 50) {
                                        // Called after each admission with the batch gathered so
                                        // far, and it resets the timer each time.
                                        Service.getInstance().attack(new Vector(), batch, 2);
                                        lastAttackTime = System.currentTimeMillis();
                                    }
                                }
                            }
                        }
                        TaskRunner.sleep(100L);
                        return;
                    }
                    // Not at the configured spot yet: walk there
                    Service.getInstance().setStatus(3);
                    Player.moveTo(TaskRunner.savedX, TaskRunner.savedY);
                    TaskRunner.sleep(500L);
                    return;
                }
                // Passing -1 for both coordinates travels only to the map and zone; positioning
                // happens on a later tick.
                travel(TaskRunner.savedMapId, TaskRunner.savedZoneId, -1, -1);
                return;
            }
            // Energy above 6 sets paused, so the batch path stays closed until energy drops again.
            if (Player.current().energy <= 6) {
                this.paused = false;
            } else {
                this.paused = true;
            }
            if (GameBase.isBusy()) {
                GameBase.setBusy(true);
                return;
            }
            // This path uses altZoneId, not savedZoneId.
            if (World.mapId != TaskRunner.savedMapId || World.zoneId != TaskRunner.altZoneId) {
                travel(TaskRunner.savedMapId, TaskRunner.altZoneId, -1, -1);
                return;
            }
            if (Player.current().x != TaskRunner.savedX || Player.current().y != TaskRunner.savedY) {
                Service.getInstance().setStatus(3);
                Player.moveTo(TaskRunner.savedX, TaskRunner.savedY);
                TaskRunner.sleep(500L);
                return;
            }
            // Sends at most one chat per 60 seconds; each tick that reaches this point without
            // sending does nothing more.
            if (System.currentTimeMillis() - this.lastChatTime >= 60000L) {
                Service.getInstance().chat(decodeText(""));
                this.lastChatTime = System.currentTimeMillis();
                return;
            }
        } else {
            // Progress too high: clear the status, show a message and stop the task.
            Service.getInstance().setStatus(0);
            PlayScreen.showInfo(decodeText(""));
            TaskRunner.stop();
        }
    }

    public static void initStatics() {}

    public final String toString() {
        return new StringBuffer()
                .append(StringConstants.firstText)
                .append(decodeText(""))
                .toString();
    }

    /**
     * Sets the travel target to the saved map and alternate zone, allowing any zone on a special
     * map.
     */
    public final void setLevel(int level) {
        super.reset();
        targetMap = TaskRunner.savedMapId;
        targetZone = TaskRunner.altZoneId;
        anyZone = World.isSpecialMap(TaskRunner.savedMapId);
    }

    /** Reset flush timer (forces next flush immediately). */
    public static void resetLastAttack() {
        lastAttackTime = 0L;
    }

    /**
     * XORs character i with 95 + 15*i (index 0 uses 95, index 2 uses 125), so applying it twice
     * returns the input.
     */
    private static String decodeText(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (95 + i * 15));
        }
        return new String(chars);
    }

    public static void clears() {
        // Same effect as resetLastAttack.
        lastAttackTime = 0L;
    }
}

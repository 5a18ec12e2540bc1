/*
 * A task, driven by repeated tick calls, that holds the player at a saved map, zone and spot and
 * attacks nearby living actors of kind 3 in batches. Each tick steps through a fixed order: yield
 * while the game is busy, travel until map and zone match, walk back to the saved coordinates,
 * then at most once per 300 ms gather targets and send one attack request. About every 30 s it
 * also sends a chat line. prepare must run first, because it copies the saved map and zone from
 * TaskRunner into the travel target.
 */
package app;

import java.util.Vector;

public final class NearbyTargetTask extends GameBase {
    private long lastChatTime;
    /**
     * Static, so the 300 ms throttle is shared by every instance. resetState and clears set it
     * back to 0, which lets the next tick send at once.
     */
    private static long lastSendTime;
    private static String label;

    static {
        Static.regClass(4);
        cinitclone();
    }

    public static void cinitclone() {
        Bootstrap.init(32);
        initStrings();
    }

    // XOR-decodes an embedded string
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] ^= 81 + i * 8;
        }
        return new String(cs);
    }

    public static void initStrings() {
        label = decode("");
    }

    public final void tick() {
        if (GameBase.isBusy()) {
            GameBase.setBusy(true);
            return;
        }
        // Travel is requested on each tick until both map and zone match, and the early return
        // means no attacks happen while moving.
        if (targetMap != World.mapId || targetZone != World.zoneId) {
            travel(targetMap, targetZone, targetX, targetY);
            return;
        }
        // walk back to the saved spot first
        if (Player.current().x != TaskRunner.savedX || Player.current().y != TaskRunner.savedY) {
            Player.moveTo(TaskRunner.savedX, TaskRunner.savedY);
            TaskRunner.sleep(500L);
            return;
        }
        final long n = System.currentTimeMillis();
        // Example: right after a reset lastSendTime is 0, so the difference is the whole clock
        // value and the scan runs on the first tick.
        if (n - NearbyTargetTask.lastSendTime >= 300L) {
            // collect living kind-3 actors close to the player, then attack them in one request
            final Vector targets = new Vector();
            for (int i = 0; i < PlayScreen.chars.size(); ++i) {
                Player entry;
                // An actor counts only if it is alive, is kind 3 and lies within 50 units of the
                // player on both axes. The size test runs before the add, so the list can hold
                // maxTargets + 1 entries: with maxTargets 5, a sixth is still added when the size
                // is 5.
                if ((entry = (Player) PlayScreen.chars.elementAt(i)).hp > 0 && entry.kind == 3 && Math.abs(Player.current().x - entry.x) <= 50 && Math.abs(Player.current().y - entry.y) <= 50 && targets.size() <= GameBase.maxTargets) {
                    targets.addElement(entry);
                }
            }
            if (!targets.isEmpty()) {
                Service.getInstance().attack(new Vector(), targets, 2);
                // The timestamp moves only when a request went out, so a scan that finds no
                // targets is tried again on the next tick.
                NearbyTargetTask.lastSendTime = System.currentTimeMillis();
            }
        }
        TaskRunner.sleep(100L);
        // lastChatTime is per instance and starts at 0, so a new task chats on its first tick that
        // gets this far.
        if (System.currentTimeMillis() - this.lastChatTime >= 30000L) {
            Service.getInstance().chat(decode(""));
            this.lastChatTime = System.currentTimeMillis();
        }
    }

    @Override
    public final String toString() {
        return NearbyTargetTask.label + decode("");
    }

    public final void prepare(int i) {
        super.reset();
        targetMap = TaskRunner.savedMapId;
        targetZone = TaskRunner.savedZoneId;
        // anyZone comes from whether the saved map is a special map, so it is fixed when the task
        // is prepared.
        anyZone = World.isSpecialMap(TaskRunner.savedMapId);
    }

    public static void resetState() {
        lastSendTime = 0L;
        label = null;
    }

    public static void clears() {
        lastSendTime = 0L;
        label = null;
    }
}

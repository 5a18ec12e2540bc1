/*
 * A bot task that, once the player is on the home map and zone, keeps the player on the home
 * coordinates, periodically passes nearby living type-3 actors to a ClampedSelectTask run, and
 * every 30 seconds requests a screen through Commands; elsewhere it travels toward home. setup
 * must run first, because it fills the mapId and zoneId that execute compares against. The pageId
 * timestamp is static and shared by all instances, while index belongs to each instance.
 */
package game;

public final class DelayedFetchTask extends GameBase {
    private long index;
    private static long pageId;
    private static String listIndex;

    static {
        Static.regClass(4);
        cinitclone();
    }

    public static void cinitclone() {
        Bootstrap.init(32);
        resetFields();
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String enc) {
        char[] cc = enc.toCharArray();
        // Each char is XORed with 81 + 8*i, so index 0 uses 81 and index 1 uses 89; running it
        // twice gives back the input.
        for (int i = 0; i < cc.length; i++) cc[i] ^= (81 + i * 8);
        return new String(cc);
    }

    public static void resetFields() {
        listIndex = decode("");
    }

    public final void execute() {
        // While an action is pending, this tick only marks the task busy.
        if (GameBase.isPending()) {
            GameBase.setBusy(true);
        } else if (mapId == MapInfo.currentMapId && zoneId == MapInfo.currentZoneId) {
            // Returning after the move means scanning runs only once the player stands exactly on
            // home.
            if (Actor.getPlayer().x != Bot.homeX || Actor.getPlayer().y != Bot.homeY) {
                Actor.moveTo(Bot.homeX, Bot.homeY);
                Bot.sleep(500L);
                return;
            }

            // At most one group run per 300 ms; pageId advances only when a group was found, so an
            // empty scan retries on the next tick.
            if (System.currentTimeMillis() - pageId >= 300L) {
                ClampedSelectTask grouped = new ClampedSelectTask();
                // collect nearby type-3 actors that are still alive, then run the task once for the group
                for (int i = 0; i < World.queue.size(); i++) {
                    Actor entry;
                    // Range is 50 units per axis: with the player at (100,100), an actor at
                    // (150,60) qualifies but one at (151,100) does not.
                    if ((entry = (Actor) World.queue.elementAt(i)).hp > 0 && entry.type == 3 && Math.abs(Actor.getPlayer().x - entry.x) <= 50 && Math.abs(Actor.getPlayer().y - entry.y) <= 50 && grouped.size() <= GameBase.settings.slotCount) {
                        grouped.addElement(entry);
                    }
                }
                if (!grouped.isEmpty()) {
                    Commands.getInstance().runTask(new ClampedSelectTask(), grouped, 2);
                    pageId = System.currentTimeMillis();
                }
            }
            Bot.sleep(100L);
            // index starts at zero on a new instance, so the first tick at home requests the
            // screen at once.
            if (System.currentTimeMillis() - index >= 30000L) {
                Commands.getInstance().getScreen(decode(""));
                index = System.currentTimeMillis();
            }
        } else {
            travel(mapId, zoneId, travelMode, slotCount);
        }
    }

    public final String toString() {
        return new StringBuffer()
                .append(listIndex)
                .append(decode(""))
                .toString();
    }

    public final void setup(int idx) {
        super.prepare();
        // The idx argument is unused; the target always comes from the bot's home settings.
        mapId = Bot.homeMapId;
        zoneId = Bot.homeZoneId;
        mapData = MapInfo.forMap(Bot.homeMapId);
    }

    /**
     * Resets the same two static fields as clears.
     */
    public static void clearState() {
        pageId = 0L;
        listIndex = null;
    }

    public static void clears() {
        pageId = 0L;
        listIndex = null;
    }
}

/*
 * Keeps a character at a saved location and sends a chat line there about once a minute. While
 * busy, tick does nothing further. When the current map or zone differs from the target, it
 * travels there; otherwise it walks back to TaskRunner's saved coordinates before chatting.
 * onChange resets the base and loads the target map and zone from TaskRunner's saved values, which
 * tick compares against World. The static initializer fills label, which toString joins with a
 * decoded suffix.
 */
package app;

public final class IdleTimeoutTask extends GameBase {
    private long lastChatTime;
    private static String label;

    static {
        Static.regClass(16);
        cinitclone();
    }

    public static void cinitclone() {
        Bootstrap.init(25);
        initStrings();
    }

    public static void initStrings() {
        label = decode("");
    }

    public final void tick() {
        if (GameBase.isBusy()) {
            GameBase.setBusy(true);
        } else if (targetMap == World.mapId && targetZone == World.zoneId) {
            // Walk back to the saved spot when the player has left it
            if (Player.current().x != TaskRunner.savedX
                    || Player.current().y != TaskRunner.savedY) {
                Player.moveTo(TaskRunner.savedX, TaskRunner.savedY);
                // Sleeping and returning after a move leaves the chat to a later tick that finds
                // the player already on the saved spot.
                TaskRunner.sleep(500L);
                return;
            }
            // Send at most once per minute
            if (System.currentTimeMillis() - lastChatTime >= 60000L) {
                Service.getInstance().chat(decode(""));
                lastChatTime = System.currentTimeMillis();
                return;
            }
        } else {
            // Map or zone mismatch sends the target map, zone and coordinates to travel; the
            // walk-back and chat steps wait until both ids match.
            travel(targetMap, targetZone, targetX, targetY);
        }
    }

    public final void onChange(int width, int height) {
        super.reset();
        targetMap = TaskRunner.savedMapId;
        targetZone = TaskRunner.savedZoneId;
        // anyZone is set from World.isSpecialMap for the saved map.
        anyZone = World.isSpecialMap(TaskRunner.savedMapId);
    }

    public final String toString() {
        return new StringBuffer()
                .append(label)
                .append(decode(""))
                .toString();
    }

    // XORs each character with a position-dependent key
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // Same key as the other decode: character 1 is XORed with 119 and character 3 with
            // 159.
            cs[i] ^= 99 + i * 20;
        }
        return new String(cs);
    }

    public static void resetPageId() {
        label = null;
    }

    public static void clears() {
        // Both resetPageId and clears null label, after which toString appends the text "null"
        // until initStrings runs again.
        label = null;
    }
}

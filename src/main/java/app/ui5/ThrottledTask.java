/*
 * Runs one step of a repeating task: outside the recorded map and zone it travels there, and once
 * inside it first returns to the target point. At the target point it sends nearby living actors
 * as one group at most every 300 ms, and sends a text message every 30 seconds. setup records the
 * current map and zone, so it must run before process. The batch timer and display text are
 * static, so every instance shares them; resetState or clears resets both.
 */
package app.ui5;

public final class ThrottledTask extends BaseTask {

    /**
     * Per-instance time of the last text send; it starts at 0, so the first send after arriving in
     * the zone happens at once.
     */
    private long lastTime;

    static {
        Static.regClass(4);
        cinitclone();
    }

    /**
     * Static, so a batch sent by one instance also delays the next batch of any other instance.
     */
    private static long lastBatchTime;

    public static void cinitclone() {
        Preloader.load(32);
        resetText();
    }

    // XOR-decodes a string stored in scrambled form
    private static String unscramble(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key grows by 8 per position: index 0 uses 81 and index 2 uses 97, so applying
            // the routine twice returns the input.
            chars[i] = (char) (chars[i] ^ (81 + i * 8));
        }
        return new String(chars);
    }

    private static String text;

    public static void resetText() {
        text = unscramble("");
    }

    @Override
    public final void process() {
        if (BaseTask.isInterrupted()) {
            BaseTask.setInterrupted(true);
            return;
        }
        if (mapId == MapTable.targetMap
                && zoneId == MapTable.targetZone) {
            // walk back to the target point first
            if (Actor.player().x != GameState.targetX
                    || Actor.player().y != GameState.targetY) {
                Actor.moveTo(GameState.targetX, GameState.targetY);
                GameState.pause(500L);
                // Returning here makes the next process call recheck the position after the 500 ms
                // pause, instead of scanning while still moving.
                return;
            }
            // Example: a last batch at 1000 ms and a current time of 1250 ms gives 250, which is
            // below 300, so the scan is skipped.
            if (System.currentTimeMillis() - lastBatchTime >= 300L) {
                ActorList oldVector = new ActorList();
                for (int i = 0; i < World.actors.size(); i++) {
                    Actor vessel_temp;
                    // Distance is tested per axis, which selects a 100-by-100 square centred on
                    // the player rather than a circle.
                    if ((vessel_temp = (Actor) World.actors.elementAt(i)).hp
                                    > 0
                            && vessel_temp.type
                            == 3
                            && Math.abs(Actor.player().x - vessel_temp.x)
                                    <= 50
                            && Math.abs(Actor.player().y - vessel_temp.y)
                                    <= 50 && oldVector.size()
                            <= BaseTask.settings.maxBatch) {
                        oldVector.addElement(vessel_temp);
                    }
                }
                if (!oldVector.isEmpty()) {
                    Service.instance().sendGroup(
                            new ActorList(),
                            oldVector,
                            2
                    );
                    // The timer is refreshed only when something was sent, so an empty scan is
                    // retried on the next call.
                    lastBatchTime = System.currentTimeMillis();
                }
            }
            GameState.pause(100L);
            if (System.currentTimeMillis() - lastTime
                    >= 30000L) {
                Service.instance().sendText(
                        unscramble("")
                );
                lastTime = System.currentTimeMillis();
            }
            return;
        }
        // Outside the recorded map or zone, the task travels to it, using destX and destY as the
        // target position.
        travel(
                mapId,
                zoneId,
                destX,
                destY
        );
    }

    @Override
    public final String toString() {
        return new StringBuffer()
                .append(text).append(unscramble("")).toString();
    }

    @Override
    public final void setup(int id) {
        super.prepare();
        mapId = GameState.mapId;
        zoneId = GameState.zoneId;
        // These fields capture where the player stands at setup time, and process later treats
        // that location as home.
        mapName = MapTable.nameOf(GameState.mapId);
    }

    public static void resetState() {
        lastBatchTime = 0L;
        text = null;
    }

    public static void clears() {
        lastBatchTime = 0L;
        text = null;
    }

}

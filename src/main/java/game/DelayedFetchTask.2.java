/*
 * Drives an automated routine that heads to a target map and zone, then stays there tending the
 * character and its pet. run and init pick the target map, zone and index, either from the entry
 * returned by AutoPlay.loadTable(1) or from the given arguments. tick then either moves toward the
 * target or, once there, checks progress, health, mana and the shared pageId flag. pageId and
 * timestamp are static, so they are shared by every instance.
 */
package game;

public final class DelayedFetchTask extends GameBase {

    /**
     * Null after init; run and stop reload it from AutoPlay.loadTable(1), and tick reads its
     * progress and goal.
     */
    private TaskEntry indexTable;
    public int index;
    public static boolean pageId;
    public static long timestamp;

    static { Static.regClass(66); cinitclone(); }
    public static void cinitclone() { Bootstrap.clearState(50); prepare(); }

    public final void run() {
        super.run();
        indexTable = AutoPlay.loadTable(1);
        if (indexTable != null) {
            index = indexTable.index;
            targetMap = indexTable.mapId;
            // The current zone is kept only on the target map and only when it is a multiple of 5.
            // For example, zone 10 is kept, while zone 7 falls back to zone 5.
            if (MapState.mapId == indexTable.mapId && MapState.zoneId % 5 == 0) {
                targetZone = MapState.zoneId;
                return;
            }
        }
        targetZone = 5;
        pageId = false;
    }

    /**
     * When targetMap is negative the session is reset. Otherwise the ready branch is taken first,
     * the target-zone work second, and movement last.
     */
    public final void tick() {
        if (targetMap < 0) {
            Session current = Session.instance;
            Session.reset();
        } else if (GameBase.isReady()) {
            boolean hasItem = false;
            // The item search runs only when the pet is below a twentieth of its max HP by integer
            // division. For example, with maxHp 1000 the pet's hp must be under 50.
            if (AutoPlay.checkItems && MapState.mapId == targetMap
                    && MapState.zoneId == targetZone
                    && AutoPlay.getCache().pet != null
                    && AutoPlay.getCache().pet.hp < AutoPlay.getCache().pet.maxHp / 20) {
                for (int i = 0; i < Panel.samples.size(); i++) {
                    Sample s = (Sample) Panel.samples.elementAt(i);
                    if (s.item != null && s.item.count > 0) {
                        hasItem = true;
                        break;
                    }
                }
            }
            if (!hasItem) {
                long scaled;
                // The timeout is ten times baseDelay, rounded down by integer division. For
                // example, a baseDelay of 50 gives 500.
                Session.setTimeout(scaled = 100L * Session.baseDelay / 10L);
                GameBase.setBusy(true);
                Session.setTimeout(scaled);
                return;
            }
        } else if (MapState.mapId == targetMap && MapState.zoneId == targetZone) {
            // task finished: notify and stop
            if (indexTable != null && indexTable.progress >= indexTable.goal) {
                Panel.push(unscramble(""));
                Session current = Session.instance;
                Session.reset();
                return;
            }
            boolean needsRefetch;
            // On the leader's character, needsRefetch is always false. On any other character it
            // follows pageId.
            if (AutoPlay.getCache().name.equals(Session.leaderName)) {
                if (AutoPlay.getCache().pet != null
                        && AutoPlay.getCache().pet.hp < AutoPlay.getCache().pet.maxHp / 10) {
                    // The Cooldown of 200000 ms keeps the two messages from being resent on every
                    // tick while the pet stays low.
                    if (!Cooldown.isActive()) {
                        Messenger.getInstance().send(unscramble(""));
                        Cooldown.start(200000L);
                        Messenger.getInstance().send(unscramble(""));
                    }
                    needsRefetch = false;
                } else {
                    needsRefetch = false;
                }
            } else {
                // the flag expires after two minutes
                if (pageId && System.currentTimeMillis() - timestamp > 120000L) {
                    pageId = false;
                }
                // A pageId flag older than 120000 ms is cleared above, so a stale flag no longer
                // blocks schedule.
                needsRefetch = pageId;
            }
            if (!needsRefetch) {
                schedule(index, 8);
            }
            // The threshold uses integer math. For example, with maxHp 800 and hpPercent 30,
            // use(17) fires below 240.
            if (AutoPlay.getCache().hp < AutoPlay.getCache().maxHp * AutoPlay.hpPercent / 100) {
                AutoPlay.getCache().use(17);
            }
            if (AutoPlay.getCache().mp < AutoPlay.getCache().maxMp * AutoPlay.mpPercent / 100) {
                int now = (int) (System.currentTimeMillis() / 1000L);
                for (int i = 0; i < AutoPlay.getCache().effects.size(); i++) {
                    Effect e = (Effect) AutoPlay.getCache().effects.elementAt(i);
                    // Remaining time is duration minus the whole seconds elapsed since startTime.
                    // If an effect with template 21 has at least 2 seconds left, tick returns
                    // without calling use(16).
                    if (e.template.id == 21 && e.duration - (now - e.startTime) >= 2) {
                        return;
                    }
                }
                AutoPlay.getCache().use(16);
                return;
            }
        } else {
            moveTo(targetMap, targetZone, targetX, targetY);
        }
    }

    public final void init(int mode, int interval) {
        super.run();
        indexTable = null;
        index = interval;
        targetMap = mode;
        if (MapState.mapId == mode && MapState.zoneId % 5 == 0) {
            targetZone = MapState.zoneId;
        } else {
            targetZone = 5;
        }
    }

    /**
     * Each char is XORed with 82 + i*7, because + binds tighter than ^. For example, the char at
     * index 1 is XORed with 89.
     */
    private static String unscramble(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ 82 + i * 7);
        }
        return new String(chars);
    }

    /**
     * The entry is reloaded before super.stop so that indexTable is not left null after an init.
     */
    public final void stop() {
        indexTable = AutoPlay.loadTable(1);
        super.stop();
    }

    public static void prepare() { }

    /**
     * resetState and clears both reset pageId to false and timestamp to 0.
     */
    public static void resetState() {
        pageId = false;
        timestamp = 0L;
    }

    public final String toString() {
        return unscramble("");
    }

    public static void clears() {
        pageId = false;
        timestamp = 0L;
    }
}

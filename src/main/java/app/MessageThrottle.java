package app;

/**
 * Periodic routine that keeps the local player at a configured spot and
 * sends nearby targets in batches while its progress is low.
 */
public final class MessageThrottle extends GameBase {

    private static final long FLUSH_INTERVAL_MS = 300L;

    private static long lastFlushTime = 0L;

    /** Timestamp of the last periodic chat send (once per 60 seconds). */
    private long lastPollTime = 0L;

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
        if (World.isRestricted(World.mapId)) {
            Controller.getInstance().stop();
            return;
        }
        // Progress towards the next level in percent
        long progress = (Player.getLocal().power > 0L
                ? Player.getLocal().power
                : Player.getLocal().basePower)
                * 100L
                / GameData.levelThresholds[Player.getLocal().level];
        if (Player.getLocal().power > 0L && Math.abs(progress) <= 15L
                || Player.getLocal().power <= 0L && Math.abs(progress) >= 0L) {
            if (Player.getLocal().energy <= 10 && !this.paused) {
                if (GameBase.needsRecovery()) {
                    GameBase.recover(true);
                    return;
                }
                if (World.mapId == Config.mapId && World.zoneId == Config.zoneId) {
                    if (Player.getLocal().x == Config.x && Player.getLocal().y == Config.y) {
                        if (System.currentTimeMillis() - lastFlushTime >= FLUSH_INTERVAL_MS) {
                            ItemList batch = new ItemList();
                            // Collect living targets within 50 units of the player
                            for (int qi = 0; qi < GameData.actors.size(); qi++) {
                                Player target;
                                if ((target = (Player) GameData.actors.elementAt(qi)).hp > 0
                                        && Math.abs(Player.getLocal().x - target.x) <= 50
                                        && Math.abs(Player.getLocal().y - target.y) <= 50
                                        && batch.size() <= GameBase.options.maxTargets) {
                                    batch.addElement(target);
                                    if (target.hp > 0
                                            && Math.abs(Player.getLocal().x - target.x) <= 50
                                            && Math.abs(Player.getLocal().y - target.y) <= 50) {
                                        Service.getInstance().sendTargets(new ItemList(), batch, 2);
                                        lastFlushTime = System.currentTimeMillis();
                                    }
                                }
                            }
                        }
                        Config.sleep(100L);
                        return;
                    }
                    // Not at the configured spot yet: walk there
                    Service.getInstance().sendAction(3);
                    Player.moveTo(Config.x, Config.y);
                    Config.sleep(500L);
                    return;
                }
                teleport(Config.mapId, Config.zoneId, -1, -1);
                return;
            }
            if (Player.getLocal().energy <= 6) {
                this.paused = false;
            } else {
                this.paused = true;
            }
            if (GameBase.needsRecovery()) {
                GameBase.recover(true);
                return;
            }
            if (World.mapId != Config.mapId || World.zoneId != Config.altZoneId) {
                teleport(Config.mapId, Config.altZoneId, -1, -1);
                return;
            }
            if (Player.getLocal().x != Config.x || Player.getLocal().y != Config.y) {
                Service.getInstance().sendAction(3);
                Player.moveTo(Config.x, Config.y);
                Config.sleep(500L);
                return;
            }
            if (System.currentTimeMillis() - this.lastPollTime >= 60000L) {
                Service.getInstance().sendChat(decodeText(""));
                this.lastPollTime = System.currentTimeMillis();
                return;
            }
        } else {
            Service.getInstance().sendAction(0);
            GameData.showInfo(decodeText(""));
            Config.disable();
        }
    }

    public static void initStatics() {}

    public final String toString() {
        return new StringBuffer()
                .append(Labels.title)
                .append(decodeText(""))
                .toString();
    }

    public final void setLevel(int level) {
        super.reset();
        targetMap = Config.mapId;
        targetZone = Config.altZoneId;
        restrictedMap = World.isRestricted(Config.mapId);
    }

    /** Reset flush timer (forces next flush immediately). */
    public static void resetLastFlush() {
        lastFlushTime = 0L;
    }

    private static String decodeText(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (95 + i * 15));
        }
        return new String(chars);
    }

    public static void clears() {
        lastFlushTime = 0L;
    }
}

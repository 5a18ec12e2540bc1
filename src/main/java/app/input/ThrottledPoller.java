/*
 * Drives one tick of an automated training loop for the player: it leaves restricted maps, checks
 * how far the player's experience is into the current level, then either farms at a fixed spot or
 * stops the bot. A stamina hysteresis flag picks between a low-stamina zone, where nearby live
 * actors are attacked at most every 300 ms, and the main zone, where the player only holds
 * position and sends a chat line each minute. The attack timestamp is static, so every instance
 * shares it, and resetTimestamp and clears zero it.
 */
package app.input;

public final class ThrottledPoller
extends AutoTask {
    /**
     * Shared by every instance; zeroing it lets the next eligible tick attack at once.
     */
    private static long lastMillis;
    private long lastTickMillis;
    private boolean staminaOk = false;

    static {
        Static.regClass(9);
        cinitclone();
    }

    public static void cinitclone() {
        Bootstrap.init(54);
        resetTimer();
    }

    public final void update() {
        if (MapState.isRestricted(MapState.mapId)) {
            Navigator.getInstance().leave();
            return;
        }
        // share of the current level's requirement, in percent
        long l = (Actor.getPlayer().exp > 0L ? Actor.getPlayer().exp : Actor.getPlayer().expDebt) * 100L / GameData.expTable[Actor.getPlayer().level];
        if (Actor.getPlayer().exp > 0L && Math.abs(l) <= 15L || Actor.getPlayer().exp <= 0L && Math.abs(l) >= 0L) {
            // With the flag false, stamina 8 enters this branch each tick; once stamina rises
            // above 10 the flag turns true, and this branch is skipped until stamina drops to 6 or
            // below.
            if (Actor.getPlayer().stamina <= 10 && !this.staminaOk) {
                if (AutoTask.needsRecovery()) {
                    AutoTask.recover(true);
                    return;
                }
                if (MapState.mapId == Bot.trainMapId && MapState.zoneId == Bot.lowZoneId) {
                    if (Actor.getPlayer().x == Bot.spotX && Actor.getPlayer().y == Bot.spotY) {
                        if (System.currentTimeMillis() - lastMillis >= 300L) {
                            EntityList vector = new EntityList();
                            for (int n = 0; n < GameData.actors.size(); ++n) {
                                Actor target;
                                // The list may reach maxTargets plus one, since the size is
                                // checked before each add.
                                if ((target = (Actor) GameData.actors.elementAt(n)).hp > 0 && Math.abs(Actor.getPlayer().x - target.x) <= 50 && Math.abs(Actor.getPlayer().y - target.y) <= 50 && vector.size() <= AutoTask.settings.maxTargets) {
                                    vector.addElement(target);
                                    if (target.hp > 0 && Math.abs(Actor.getPlayer().x - target.x) <= 50 && Math.abs(Actor.getPlayer().y - target.y) <= 50) {
                                        // The attack is sent once per added target, each time with
                                        // the whole list gathered so far.
                                        GameService.getInstance().attack(new EntityList(), vector, 2);
                                        lastMillis = System.currentTimeMillis();
                                    }
                                }
                            }
                        }
                        Bot.sleep(100L);
                        return;
                    }
                    GameService.getInstance().setStatus(3);
                    Actor.moveTo(Bot.spotX, Bot.spotY);
                    Bot.sleep(500L);
                    return;
                }
                goTo(Bot.trainMapId, Bot.lowZoneId, -1, -1);
                return;
            }
            // Reached only when the low-stamina branch was skipped, so this is where the flag
            // changes.
            if (Actor.getPlayer().stamina <= 6) {
                this.staminaOk = false;
            } else {
                this.staminaOk = true;
            }
            if (AutoTask.needsRecovery()) {
                AutoTask.recover(true);
                return;
            }
            if (MapState.mapId != Bot.trainMapId || MapState.zoneId != Bot.mainZoneId) {
                goTo(Bot.trainMapId, Bot.mainZoneId, -1, -1);
                return;
            }
            if (Actor.getPlayer().x != Bot.spotX || Actor.getPlayer().y != Bot.spotY) {
                GameService.getInstance().setStatus(3);
                Actor.moveTo(Bot.spotX, Bot.spotY);
                Bot.sleep(500L);
                return;
            }
            // Sends at most one chat line per 60 seconds while standing on the spot.
            if (System.currentTimeMillis() - this.lastTickMillis >= 60000L) {
                GameService.getInstance().sendChat(xorText(""));
                this.lastTickMillis = System.currentTimeMillis();
                return;
            }
        } else {
            GameService.getInstance().setStatus(0);
            GameData.showMessage(xorText(""));
            Bot.stop();
        }
    }

    public static void resetTimer() {
    }

    @Override
    public final String toString() {
        return new StringBuffer().append(Labels.prefix).append(xorText("")).toString();
    }

    /**
     * The argument is unused; the target fields are set after the base init.
     */
    public final void applyState(int n) {
        super.init();
        targetMapId = Bot.trainMapId;
        targetZoneId = Bot.mainZoneId;
        targetRestricted = MapState.isRestricted(Bot.trainMapId);
    }

    public static void resetTimestamp() {
        lastMillis = 0L;
    }

    // XOR each char with a position-dependent key
    private static String xorText(String text) {
        char[] chars = text.toCharArray();
        int n = 0;
        while (n < chars.length) {
            // Addition and multiplication bind tighter than XOR, so position 2 uses key 125.
            chars[n] = (char)(95 + n * 15 ^ chars[n]);
            ++n;
        }
        return new String(chars);
    }

    public static void clears() {
        lastMillis = 0L;
    }
}

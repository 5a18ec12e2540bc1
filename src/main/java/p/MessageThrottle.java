package p;

public final class MessageThrottle extends GameBase {
    private long lastSent;
    private boolean flag = false;
    private static long lastMillis;

    public final void poll() {
        // When GameCanvas reports the current map as ready, the active controller is stopped and
        // nothing else runs this poll.
        if (GameCanvas.isReady(GameCanvas.currentMap)) {
            Controller.current().stop();
            return;
        }
        // value as a percentage of the reference value for the player's level
        long l = (Actor.player().hp > 0L ? Actor.player().hp : Actor.player().hpBase) * 100L
                / World.levelHp[Actor.player().level];
        // A live player stays in the routine only while the ratio is within 15; a player with hp
        // of zero or less is tested only against a bound of zero.
        if (Actor.player().hp > 0L && Math.abs(l) <= 15L
                || Actor.player().hp <= 0L && Math.abs(l) >= 0L) {
            // The first phase runs in the training zone while stamina is at most 10 and flag is
            // clear.
            if (Actor.player().stamina <= 10 && !flag) {
                if (GameBase.isIdle()) {
                    GameBase.setIdle(true);
                    return;
                }
                if (GameCanvas.currentMap == Bot.targetMap && GameCanvas.currentZone == Bot.trainZone) {
                    if (Actor.player().x == Bot.targetX && Actor.player().y == Bot.targetY) {
                        // lastMillis is static, so the 300 ms gap between sends is shared by every
                        // instance; reset and clears set it back to zero.
                        if (System.currentTimeMillis() - lastMillis >= 300L) {
                            CharList targets = new CharList();
                            for (int i = 0; i < World.mobs.size(); i++) {
                                Actor mob;
                                // Living mobs within 50 units on both axes are added while the
                                // list holds at most maxTargets, so it can reach maxTargets plus
                                // one; the inner test repeats the outer one, so each added mob
                                // triggers a send of the whole list so far.
                                if ((mob = (Actor) World.mobs.elementAt(i)).health > 0
                                        && Math.abs(Actor.player().x - mob.x) <= 50
                                        && Math.abs(Actor.player().y - mob.y) <= 50
                                        && targets.size() <= GameBase.options.maxTargets) {
                                    targets.addElement(mob);
                                    if (mob.health > 0
                                            && Math.abs(Actor.player().x - mob.x) <= 50
                                            && Math.abs(Actor.player().y - mob.y) <= 50) {
                                        Service.getInstance().send(new CharList(), targets, 2);
                                        lastMillis = System.currentTimeMillis();
                                    }
                                }
                            }
                        }
                        // This 100 ms sleep happens whether or not anything was sent.
                        Bot.sleep(100L);
                        return;
                    }
                    Service.getInstance().setMode(3);
                    Actor.walkTo(Bot.targetX, Bot.targetY);
                    Bot.sleep(500L);
                    return;
                }
                moveTo(Bot.targetMap, Bot.trainZone, -1, -1);
                return;
            }
            // Stamina above 6 sets flag, so this second phase keeps running until stamina falls to
            // 6 or less. For example, stamina 8 with flag set stays here; at 6 the flag clears,
            // and the next poll with stamina at most 10 returns to the first phase.
            if (Actor.player().stamina <= 6) {
                flag = false;
            } else {
                flag = true;
            }
            if (GameBase.isIdle()) {
                GameBase.setIdle(true);
                return;
            }
            // This phase uses targetZone, where the first phase used trainZone.
            if (GameCanvas.currentMap != Bot.targetMap || GameCanvas.currentZone != Bot.targetZone) {
                moveTo(Bot.targetMap, Bot.targetZone, -1, -1);
                return;
            }
            if (Actor.player().x != Bot.targetX || Actor.player().y != Bot.targetY) {
                Service.getInstance().setMode(3);
                Actor.walkTo(Bot.targetX, Bot.targetY);
                Bot.sleep(500L);
                return;
            }
            // send a chat message at most once per minute
            if (System.currentTimeMillis() - lastSent >= 60000L) {
                Service.getInstance().chat(decodeText(""));
                lastSent = System.currentTimeMillis();
                return;
            }
        } else {
            // Outside the allowed ratio, the mode is reset to 0, a text is shown and the bot
            // finishes.
            Service.getInstance().setMode(0);
            World.showText(decodeText(""));
            Bot.finish();
        }
    }

    public static void clearsInit() {
    }

    public final String toString() {
        return new StringBuffer().append(Labels.prefix)
                .append(decodeText(""))
                .toString();
    }

    /**
     * The argument is ignored; the task map and zone are taken from Bot's target and the readiness
     * of that map.
     */
    public final void setFlag(int i) {
        super.prepare();
        taskMap = Bot.targetMap;
        taskZone = Bot.targetZone;
        taskMapReady = GameCanvas.isReady(Bot.targetMap);
    }

    public static void reset() {
        lastMillis = 0L;
    }

    private static String decodeText(String string) {
        char[] cs = string.toCharArray();
        for (int i = 0; i < cs.length; ++i) {
            // The addition binds tighter than the XOR, so each char is XORed with 0x5f plus 15
            // times its index; running the same step again restores the input.
            cs[i] = (char) (cs[i] ^ 0x5f + i * 15);
        }
        return new String(cs);
    }

    public static void clears() {
        lastMillis = 0L;
    }

    public static void cinitclone() {
        Loader.load(54);
        clearsInit();
    }

    static {
        // On class initialization, the class is registered and then cinitclone calls
        // Loader.load(54) and the empty clearsInit.
        Static.regClass(9);
        cinitclone();
    }
}

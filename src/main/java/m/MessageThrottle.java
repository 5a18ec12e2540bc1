package m;

public final class MessageThrottle extends GameBase {
    private long lastCheck;
    private boolean blocked = false;
    private static long lastEvent;

    public final void poll() {
        if (WorldMap.isUnavailable(WorldMap.mapId)) {
            AutoPilot.get().stop();
            return;
        }
        // Fullness is the current exp, or expBank when exp is not positive, as a whole-number
        // percentage of the level's table entry; for example exp 310 with entry 2000 gives
        // 31000/2000 = 15, which still passes the 15 limit, while 320 gives 16 and falls to the
        // shutdown branch.
        long fullness = (Player.me().exp > 0L ? Player.me().exp : Player.me().expBank) * 100L / Scene.expTable[Player.me().levelIndex];
        if ((Player.me().exp > 0L && Math.abs(fullness) <= 15L) || (Player.me().exp <= 0L && Math.abs(fullness) >= 0L)) {
            // The blocked flag is instance state kept across polls, so once resting starts with
            // stamina above 6 the grind path stays closed until a later poll sees 6 or less.
            if (Player.me().stamina <= 10 && !blocked) {
                if (GameBase.needsRecovery()) {
                    GameBase.recover(true);
                    return;
                }
                if (WorldMap.mapId == Bot.trainMapId && WorldMap.zoneId == Bot.trainZoneId) {
                    if (Player.me().x == Bot.trainX && Player.me().y == Bot.trainY) {
                        // lastEvent is static, so the 300 ms gap between attacks is shared by
                        // every instance and is reset by clears() and init().
                        if (System.currentTimeMillis() - lastEvent >= 300L) {
                            ActorList bufferTemp = new ActorList();
                            // Living actors within 50 units on both axes are added while the list
                            // holds at most maxTargets entries, so it can reach maxTargets + 1; an
                            // attack of type 2 is sent after each addition with the list built so
                            // far.
                            for (int i = 0; i < Scene.actors.size(); i++) {
                                Player item;
                                if ((item = (Player) Scene.actors.elementAt(i)).hp > 0
                                        && Math.abs(Player.me().x - item.x) <= 50
                                        && Math.abs(Player.me().y - item.y) <= 50
                                        && bufferTemp.size() <= GameBase.options.maxTargets) {
                                    bufferTemp.addElement(item);
                                    if (item.hp > 0
                                            && Math.abs(Player.me().x - item.x) <= 50
                                            && Math.abs(Player.me().y - item.y) <= 50) {
                                        Network.get().sendAttack(new ActorList(), bufferTemp, 2);
                                        lastEvent = System.currentTimeMillis();
                                    }
                                }
                            }
                        }
                        // The 100 ms sleep runs even when the attack gap has not elapsed, which
                        // paces polling at the training spot.
                        Bot.sleep(100L);
                        return;
                    }
                    // Command 3 is sent before walking back to the training coordinates, followed
                    // by a 500 ms pause.
                    Network.get().sendCommand(3);
                    Player.moveTo(Bot.trainX, Bot.trainY);
                    Bot.sleep(500L);
                    return;
                }
                travelTo(Bot.trainMapId, Bot.trainZoneId, -1, -1);
                return;
            }
            // grinding resumes only once stamina has fallen to 6 or below
            if (Player.me().stamina <= 6) {
                blocked = false;
            } else {
                blocked = true;
            }
            if (GameBase.needsRecovery()) {
                GameBase.recover(true);
                return;
            }
            // Resting happens in the rest zone of the training map, reached through travelTo with
            // -1 coordinates.
            if (WorldMap.mapId != Bot.trainMapId || WorldMap.zoneId != Bot.restZoneId) {
                travelTo(Bot.trainMapId, Bot.restZoneId, -1, -1);
                return;
            }
            if (Player.me().x != Bot.trainX || Player.me().y != Bot.trainY) {
                Network.get().sendCommand(3);
                Player.moveTo(Bot.trainX, Bot.trainY);
                Bot.sleep(500L);
                return;
            }
            // lastCheck starts at zero, so the first chat goes out at once and later ones at most
            // every 60 seconds.
            if (System.currentTimeMillis() - lastCheck >= 60000L) {
                Network.get().sendChat(decode(""));
                lastCheck = System.currentTimeMillis();
                return;
            }
        } else {
            // Once fullness leaves its allowed range, command 0 is sent, a message is shown and
            // the bot shuts down.
            Network.get().sendCommand(0);
            Scene.showMessage(decode(""));
            Bot.shutdown();
        }
    }

    /**
     * Points the inherited travel target at the training map's rest zone and records whether that
     * map is unavailable.
     */
    public final void setLevel(int level) {
        super.prepare();
        targetMapId = Bot.trainMapId;
        targetZoneId = Bot.restZoneId;
        mapUnavailable = WorldMap.isUnavailable(Bot.trainMapId);
    }

    public static void clears() {
        lastEvent = 0L;
    }

    public final String toString() {
        return Labels.prefix + decode("");
    }

    static {
        // Class loading registers id 9, then cinitclone loads entry 54 and calls the empty
        // onClassInit hook.
        Static.regClass(9);
        cinitclone();
    }

    public static void init() {
        lastEvent = 0L;
    }

    public static void onClassInit() {
    }

    /**
     * Each character is XORed with 0x5f + 15·i, since + binds tighter than ^; at index 2 the key
     * is 0x5f + 30 = 0x7d.
     */
    private static String decode(String s) {
        char[] ca = s.toCharArray();
        for (int i = 0; i < ca.length; i++) {
            ca[i] = (char) (ca[i] ^ 0x5f + i * 15);
        }
        return new String(ca);
    }

    public static void cinitclone() {
        Loader.load(54);
        MessageThrottle.onClassInit();
    }
}

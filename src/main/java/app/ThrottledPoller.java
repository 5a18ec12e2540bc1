/*
 * Runs a bot loop that moves between two zones of one configured map depending on the player's
 * energy, with poll called repeatedly and start setting the base-class navigation target. At low
 * energy it stands at a fixed position in the first zone and attacks living players nearby.
 * Otherwise it stands at the same position in the second zone and chats at most once a minute.
 */
package app;

public final class ThrottledPoller extends GameBase
{
    // Set while energy is above the lower threshold; cleared once it drops to 6 or less
    private boolean waitMode;
    /**
     * Static, so every instance shares the 300 ms attack throttle; clearStatics and clears reset
     * it to zero.
     */
    private static long lastAttackTime;
    private long lastChatTime;
    
    static {
        Static.regClass(9);
        cinitclone();
    }
    
    public ThrottledPoller() {
        super();
        this.waitMode = false;
    }
    
    public static void cinitclone() {
        Initializer.load(54);
        resetState();
    }
    
    public static void resetState() {
    }
    
    public static void clearStatics() {
        ThrottledPoller.lastAttackTime = 0L;
    }
    
    public static void clears() {
        ThrottledPoller.lastAttackTime = 0L;
    }
    
    /**
     * Special maps skip all logic and only refresh the map screen.
     */
    public final void poll() {
        if (MapState.isSpecialMap(MapState.mapId)) {
            MapScreen.getInstance().update();
            return;
        }
        // Percentage of the current value against the limit for the player's level
        final long value = ((Player.getMe().power > 0L) ? Player.getMe().power : Player.getMe().basePower) * 100L / World.powerLimits[Player.getMe().level];
        // Traced case by case, this stops the loop only when current power is positive and the
        // percentage exceeds 15, so 30 stops it while 15 does not.
        if ((Player.getMe().power <= 0L || Math.abs(value) > 15L) && (Player.getMe().power > 0L || Math.abs(value) < 0L)) {
            Service.getInstance().sendMode(0);
            World.showMessage(decode(""));
            AutoConfig.stop();
            return;
        }
        // waitMode adds hysteresis: energy falling from 12 keeps it true through 7 and clears it
        // at 6. The low branch then runs from the next poll until energy exceeds 10 again.
        if (Player.getMe().energy <= 10 && !this.waitMode) {
            if (GameBase.isInterrupted()) {
                GameBase.setInterrupted(true);
                return;
            }
            if (MapState.mapId == AutoConfig.mapId && MapState.zoneId == AutoConfig.firstZone) {
                if (Player.getMe().x == AutoConfig.posX && Player.getMe().y == AutoConfig.posY) {
                    if (System.currentTimeMillis() - ThrottledPoller.lastAttackTime >= 300L) {
                        final TargetList targets = new TargetList();
                        for (int i = 0; i < World.players.size(); ++i) {
                            final Player player;
                            // The size check runs before each add, so up to maxTargets plus one
                            // players can be collected.
                            if ((player = (Player)World.players.elementAt(i)).hp > 0 && Math.abs(Player.getMe().x - player.x) <= 50 && Math.abs(Player.getMe().y - player.y) <= 50 && targets.size() <= GameBase.settings.maxTargets) {
                                targets.addElement(player);
                            }
                        }
                        if (targets.size() > 0) {
                            // The timestamp moves only when something was attacked, so an empty
                            // scan is retried on the next poll.
                            Service.getInstance().sendAttack(new TargetList(), targets, 2);
                            ThrottledPoller.lastAttackTime = System.currentTimeMillis();
                        }
                    }
                    AutoConfig.delay(100L);
                    return;
                }
                Service.getInstance().sendMode(3);
                Player.moveTo(AutoConfig.posX, AutoConfig.posY);
                AutoConfig.delay(500L);
                return;
            }
            else {
                moveToMap(AutoConfig.mapId, AutoConfig.firstZone, -1, -1);
            }
            return;
        }
        else {
            if (Player.getMe().energy <= 6) {
                this.waitMode = false;
            }
            else {
                this.waitMode = true;
            }
            if (GameBase.isInterrupted()) {
                GameBase.setInterrupted(true);
                return;
            }
            if (MapState.mapId == AutoConfig.mapId && MapState.zoneId == AutoConfig.secondZone) {
                if (Player.getMe().x == AutoConfig.posX && Player.getMe().y == AutoConfig.posY) {
                    // lastChatTime starts at zero, so the first chat is sent as soon as the
                    // position is reached.
                    if (System.currentTimeMillis() - this.lastChatTime >= 60000L) {
                        Service.getInstance().sendChat(decode(""));
                        this.lastChatTime = System.currentTimeMillis();
                    }
                    return;
                }
                Service.getInstance().sendMode(3);
                Player.moveTo(AutoConfig.posX, AutoConfig.posY);
                AutoConfig.delay(500L);
                return;
            }
            else {
                moveToMap(AutoConfig.mapId, AutoConfig.secondZone, -1, -1);
            }
        }
    }
    
    /**
     * The mode argument is unused; the initial target is the second zone, where the high-energy
     * branch works.
     */
    public final void start(final int mode) {
        super.reset();
        targetMapId = AutoConfig.mapId;
        targetZoneId = AutoConfig.secondZone;
        targetMapSpecial = MapState.isSpecialMap(AutoConfig.mapId);
    }
    
    public final String toString() {
        return new StringBuffer().append(TextRes.title).append(decode("")).toString();
    }
    
    // XOR-decodes an obfuscated string literal
    private static String decode(final String s) {
        final char[] charArray = s.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            charArray[i] ^= (char)(95 + i * 15);
        }
        return new String(charArray);
    }
}

package app.ui2;

public final class DelayedFetchTask extends GameBase {
    private long index;
    private static long lastSendTime;
    private static String lastText;

    static {
        Static.regClass(4);
        cinitclone();
    }

    public static void cinitclone() {
        Registry.load(32);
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
        lastText = decode("");
    }

    public final void poll() {
        if (GameBase.isActive()) {
            GameBase.setActive(true);
            return;
        }
        if (mapId != World.currentMapId || zoneId != World.currentZoneId) {
            travel(mapId, zoneId, option, limit);
            return;
        }
        // walk back to the saved spot first
        if (Actor.player().x != Auto.savedX || Actor.player().y != Auto.savedY) {
            Actor.moveTo(Auto.savedX, Auto.savedY);
            Auto.sleep(500L);
            return;
        }
        final long n = System.currentTimeMillis();
        if (n - DelayedFetchTask.lastSendTime >= 300L) {
            // collect living kind-3 actors close to the player
            final ObjectList vector = new ObjectList();
            for (int i = 0; i < Scene.actors.size(); ++i) {
                Actor entry;
                if ((entry = (Actor) Scene.actors.elementAt(i)).hp > 0 && entry.kind == 3 && Math.abs(Actor.player().x - entry.x) <= 50 && Math.abs(Actor.player().y - entry.y) <= 50 && vector.size() <= GameBase.settings.limit) {
                    vector.addElement(entry);
                    if (entry.hp > 0 && entry.kind == 3 && Math.abs(Actor.player().x - entry.x) <= 50) {
                        Service.get().sendTargets(new ObjectList(), vector, 2);
                        DelayedFetchTask.lastSendTime = System.currentTimeMillis();
                    }
                }
            }
        }
        Auto.sleep(100L);
        if (System.currentTimeMillis() - this.index >= 30000L) {
            Service.get().sendText(decode(""));
            this.index = System.currentTimeMillis();
        }
    }

    @Override
    public final String toString() {
        return DelayedFetchTask.lastText + decode("");
    }

    public final void prepare(int i) {
        super.setup();
        mapId = Auto.savedMapId;
        zoneId = Auto.savedZoneId;
        mapName = World.nameOf(Auto.savedMapId);
    }

    public static void resetState() {
        lastSendTime = 0L;
        lastText = null;
    }

    public static void clears() {
        lastSendTime = 0L;
        lastText = null;
    }
}

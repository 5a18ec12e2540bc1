/*
 * Runs one step of an auto-play routine each time tick is called, with the target map, zone and
 * index set either from sample 1 by b_ or directly by setIndex. When the mapId is negative, tick
 * stops auto-play. When GameBase reports ready, it either backs off with a longer delay or does
 * nothing. When the character is on the target map and zone, it stops once the sample is finished,
 * otherwise calls fail and uses items when MP or HP fall below their set percentages. Anywhere
 * else it calls log with the target map, zone and coordinates.
 */
package b;

public final class DelayedFetchTask extends GameBase {

    private Sample indexTable;

    public int index;
    public static long timestamp;
    public static boolean pageId;

    @Override
    public final void b_() {
        super.b_();
        this.indexTable = AppMidlet.getSample(1);
        if (this.indexTable != null) {
            this.index = this.indexTable.level;
            this.mapId = this.indexTable.counterNine;
            // A zone is kept only if it is a multiple of 5, so zone 10 stays while zone 7 falls
            // back to zone 5.
            if (World.currentMapId == this.indexTable.counterNine && World.currentZoneId % 5 == 0) {
                this.zoneId = World.currentZoneId;
                return;
            }
        }
        this.zoneId = 5;
        // Clears the shared flag only on the fallback path, not when the current zone is kept.
        pageId = false;
    }

    public final void tick() {
        boolean z;
        if (this.mapId < 0) {
            AutoPlay autoPlay = AutoPlay.instance;
            AutoPlay.stop();
        } else if (GameBase.isReady()) {
            if (AppMidlet.autoMode && World.currentMapId == this.mapId && World.currentZoneId == this.zoneId
                    && AppMidlet.myChar().pet != null
                    && AppMidlet.myChar().pet.hp < AppMidlet.myChar().pet.maxHp / 20) {
                int i4 = 0;
                while (true) {
                    if (i4 >= GameScreen.items.size()) {
                        z = false;
                        break;
                    }
                    ItemSlot slot = (ItemSlot) GameScreen.items.elementAt(i4);
                    if (slot.item != null && slot.item.quantity > 0) {
                        z = true;
                        break;
                    }
                    i4++;
                }
            } else {
                z = false;
            }
            // If the pet is low and some slot holds a positive quantity, nothing happens on this
            // tick.
            if (!z) {
                // Works out to ten times the interval, so an interval of 50 gives a delay of 500.
                long size = 100L * AutoPlay.interval / 10L;
                AutoPlay.setDelay(size);
                GameBase.setFlag(true);
                AutoPlay.setDelay(size);
                return;
            }
        } else if (World.currentMapId == this.mapId && World.currentZoneId == this.zoneId) {
            if (this.indexTable != null && this.indexTable.done >= this.indexTable.total) {
                GameScreen.showMessage(decode(""));
                AutoPlay autoPlay = AutoPlay.instance;
                AutoPlay.stop();
                return;
            }
            boolean z2;
            // For the owner z2 is false on both branches, so fail runs on every such tick.
            if (AppMidlet.myChar().name.equals(AutoPlay.ownerName)) {
                if (AppMidlet.myChar().pet != null
                        && AppMidlet.myChar().pet.hp < AppMidlet.myChar().pet.maxHp / 10) {
                    if (!Rest.isResting()) {
                        Pages.getPages().addPage(decode(""));
                        Rest.start(200000L);
                        Pages.getPages().addPage(decode(""));
                    }
                    z2 = false;
                } else {
                    z2 = false;
                }
            } else {
                // The flag expires 120000 milliseconds after timestamp, after which fail runs
                // again.
                if (pageId && System.currentTimeMillis() - timestamp > 120000L) {
                    pageId = false;
                }
                z2 = pageId;
            }
            if (!z2) {
                fail(this.index, 8);
            }
            // With maxMp 500 and a threshold of 30 the limit is 150.
            if (AppMidlet.myChar().mp < AppMidlet.myChar().maxMp * AppMidlet.mpThreshold / 100) {
                AppMidlet.myChar().useItem(17);
            }
            if (AppMidlet.myChar().hp < AppMidlet.myChar().maxHp * AppMidlet.hpThreshold / 100) {
                // Seconds, matching the units of the effect's startTime and duration.
                int currentTimeMillis = (int) (System.currentTimeMillis() / 1000L);
                for (int i = 0; i < AppMidlet.myChar().effects.size(); i++) {
                    Effect effect = (Effect) AppMidlet.myChar().effects.elementAt(i);
                    // an active effect 21 with at least two seconds left makes the item unnecessary
                    if (effect.template.id == 21 && effect.duration - (currentTimeMillis - effect.startTime) >= 2) {
                        return;
                    }
                }
                AppMidlet.myChar().useItem(16);
                return;
            }
        } else {
            log(this.mapId, this.zoneId, this.targetX, this.targetY);
        }
    }

    @Override
    public final void a_() {
        // Reloads the sample before the superclass step so tick sees current done and total
        // counts.
        this.indexTable = AppMidlet.getSample(1);
        super.a_();
    }

    public final String toString() {
        return decode("");
    }

    public final void setIndex(int i, int i2) {
        // Calls the superclass b_ so the sample lookup is skipped and the indexTable stays null.
        super.b_();
        this.indexTable = null;
        this.index = i2;
        this.mapId = i;
        if (World.currentMapId == i && World.currentZoneId % 5 == 0) {
            this.zoneId = World.currentZoneId;
        } else {
            this.zoneId = 5;
        }
    }

    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // XORs each character with 82 plus seven times its position, so position 2 uses 96.
            cs[i] ^= 82 + i * 7;
        }
        return new String(cs);
    }

    static {
        // Registers 66 first, then cinitclone registers 50.
        Static.regClass(66);
        cinitclone();
    }

    public static void cinitclone() {
        TimedTask.regClass(50);
        tickInit();
    }

    public static void tickInit() {
    }

    public static void resetStatics() {
        pageId = false;
        timestamp = 0L;
    }

    /**
     * Does the same reset as resetStatics.
     */
    public static void clears() {
        pageId = false;
        timestamp = 0L;
    }
}

package f;

public final class TimedTask
        extends GameBase {
    private DelayedFetchTask indexTable;
    public int index;
    public static boolean flag;
    public static long timestamp;

    static {
        Static.regClass(66);
        TimedTask.cinitclone();
    }

    public static void cinitclone() {
        AppMidlet.setTimeout(50);
        TimedTask.resetDefaults();
    }

    public final void reset() {
        super.reset();
        this.indexTable = Session.getTask(1);
        if (this.indexTable
                != null) {
            this.index = this.indexTable.index;
            this.mapId = this.indexTable.mapId;
            if (Location.mapId
                    == this.indexTable.mapId
                    && Location.zoneId
                    % 5 == 0) {
                this.level = Location.zoneId;
                return;
            }
        }
        this.level = 5;
        TimedTask.flag = false;
    }

    public final void tick() {
        if (this.mapId
                < 0) {
            Scheduler current = Scheduler.instance;
            Scheduler.recordEvent();
        } else if (GameBase.isActive()) {
            int i;
            if (Session.autoMode
                    && Location.mapId
                    == this.mapId
                    && Location.zoneId
                    == this.level
                    && Session.getPlayer().companion
                    != null
                    && Session.getPlayer().companion.health
                    < Session.getPlayer().companion.maxHealth
                    / 20) {
                int i1 = 0;
                while (true) {
                    if (i1 >= TaskList.tasks.size()) {
                        i = 0;
                        break;
                    }
                    TaskEntry entry;
                    if ((entry = (TaskEntry) TaskList.tasks.elementAt(i1)).owner
                            != null
                            && entry.owner.hp
                            > 0) {
                        i = 1;
                        break;
                    }
                    ++i1;
                }
            } else {
                i = 0;
            }
            if (i == 0) {
                long l;
                Scheduler.setDeadline(l = 100L
                        * Scheduler.timestamp
                        / 10L);
                GameBase.setDone(true);
                Scheduler.setDeadline(l);
                return;
            }
        } else if (Location.mapId
                == this.mapId
                && Location.zoneId
                == this.level) {
            if (this.indexTable != null
                    && this.indexTable.count
                    >= this.indexTable.limit) {
                TaskList.post(TimedTask.decode(""));
                Scheduler current = Scheduler.instance;
                Scheduler.recordEvent();
                return;
            }
            boolean z;
            if (Session.getPlayer().name.equals(Scheduler.ownerName)) {
                if (Session.getPlayer().companion != null && Session.getPlayer().companion.health < Session.getPlayer().companion.maxHealth / 10) {
                    if (!Cooldown.isReady()) {
                        NodeManager.getNode().pushNode(TimedTask.decode(""));
                        Cooldown.setDelay(200000L);
                        NodeManager.getNode().pushNode(TimedTask.decode(""));
                    }
                    z = false;
                } else {
                    z = false;
                }
            } else {
                if (TimedTask.flag && System.currentTimeMillis() - TimedTask.timestamp > 120000L) {
                    TimedTask.flag = false;
                }
                z = TimedTask.flag;
            }
            if (!z) this.notifyEvent(this.index, 8);
            if (Session.getPlayer().mp < Session.getPlayer().maxMp * Session.mpPercent / 100) {
                Session.getPlayer().useItem(17);
            }
            if (Session.getPlayer().hp < Session.getPlayer().maxHp * Session.hpPercent / 100) {
                int i = (int) (System.currentTimeMillis() / 1000L);
                // Skip while effect 21 still has at least two seconds left
                for (int i1 = 0; i1 < Session.getPlayer().effects.size(); ++i1) {
                    Effect effect;
                    if ((effect = (Effect) Session.getPlayer().effects.elementAt(i1)).template.id == 21 && effect.duration - (i - effect.startTime) >= 2) {
                        return;
                    }
                }
                Session.getPlayer().useItem(16);
                return;
            }
        } else {
            this.travelTo(this.mapId, this.level, this.targetX, this.targetY);
        }
    }

    public final void recordEvent(int i, int i1) {
        super.reset();
        this.indexTable = null;
        this.index = i1;
        this.mapId = i;
        if (Location.mapId == i && Location.zoneId % 5 == 0) {
            this.level = Location.zoneId;
        } else {
            this.level = 5;
        }
    }

    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; ++i) {
            cs[i] ^= 82 + i * 7;
        }
        return new String(cs);
    }

    @Override
    public final void start() {
        this.indexTable = Session.getTask(1);
        super.start();
    }

    public static void resetDefaults() {
    }

    public static void resetState() {
        TimedTask.flag = false;
        TimedTask.timestamp = 0L;
    }

    public final String toString() {
        return TimedTask.decode("");
    }

    public static void clears() {
        TimedTask.flag = false;
        TimedTask.timestamp = 0L;
    }
}

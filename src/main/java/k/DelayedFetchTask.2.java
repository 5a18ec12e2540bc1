package k;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Bot task that sends the player to a training map picked by level and, from
 * level 90 on, walks the timed sequence of maps 157, 158 and 159.
 */
public class DelayedFetchTask extends GameBase {

    // Progress flags of the timed map sequence; all of them are cleared by clears().
    public static boolean dirty;
    public static boolean ended;
    public static boolean paused;
    public static boolean stopped;
    public static boolean reset;
    public static boolean armed;
    public static boolean sent;
    public static boolean index;
    public static boolean connected;
    public static boolean pending;

    private long startTime;

    private long lastTime;

    static {
        Static.regClass(5);
        cinitclone();
    }

    public static void cinitclone() {
        index = false;
    }

    /**
     * Returns the map to go to for the player's level, or -1 below level 30.
     */
    public static int resolveCode() {
        if (Player.current().level >= 30 && Player.current().level <= 39) return 0x5b;
        if (Player.current().level >= 40 && Player.current().level <= 49) return 0x5e;
        if (Player.current().level >= 50 && Player.current().level <= 59) return 0x69;
        if (Player.current().level >= 60 && Player.current().level <= 69) return 0x72;
        if (Player.current().level >= 70 && Player.current().level <= 89) return 0x7d;
        if (Player.current().level >= 90) return 0x9d;
        return -1;
    }

    public String toString() {
        return new StringBuffer().append(buildLabel("")).append(buildText()).toString();
    }

    private static String buildText() {
        if (Player.current().level >= 30 && Player.current().level <= 39) return "";
        if (Player.current().level >= 40 && Player.current().level <= 49) return "";
        if (Player.current().level >= 50 && Player.current().level <= 59) return "";
        if (Player.current().level >= 60 && Player.current().level <= 69) return "";
        if (Player.current().level >= 70 && Player.current().level <= 89) return "";
        if (Player.current().level >= 90) return "";
        return "";
    }

    /**
     * Picks the target map for the player's level and resets the progress flags.
     */
    public void onStart() {
        super.prepare();
        targetMapId = resolveCode();
        targetMapInfo = GameMap.infoFor(resolveCode());
        targetZone = -2;
        index = false;
        startTime = System.currentTimeMillis();
        sent = false;
        ended = false;
        paused = false;
        stopped = false;
        reset = false;
        armed = false;
        if (pending) {
            pending = false;
        }
    }

    /**
     * Per-tick driver: uses buff items, then either runs the timed map sequence
     * or moves to and stays on the training map.
     */
    protected void onTick() {
        if (GameBase.isHalted()) {
            if (Player.ready) {
                GameBase.setComplete(true);
                return;
            }
        } else {
            handleChannels();
            if (GameScene.party.size() > 1) {
                Service.getInstance().refresh();
            }
            if (resolveCode() == 0x9d) {
                handleAlarmPhase();
            } else if (GameMap.mapId == targetMapId) {
                walk(-1);
                walkTo(-1, route(true, Player.standX, Player.standY, false));
                return;
            } else {
                goToMap(targetMapId, targetZone, -1, -1);
            }
        }
    }

    /**
     * Returns true when a mob of type 19 is on the current map.
     */
    public static boolean hasType19() {
        for (int i = 0; i < GameScene.mobs.size(); i++) {
            Mob mob;
            if ((mob = (Mob)GameScene.mobs.elementAt(i)).template.type == 19) {
                return true;
            }
        }
        return false;
    }

    /**
     * One hour after the configured event hour, at minute 1, sends a message
     * with the player and stops all running tasks.
     */
    public static void checkAlarm() {
        int hour = clockField(11);
        int minute = clockField(12);
        if (dirty && !connected && hour == Settings.eventHour + 1 && minute == 1) {
            PlayerList list;
            (list = new PlayerList()).addElement(Player.current());
            Service.getInstance().sendList(new PlayerList(), list, 2);
            dirty = false;
            TaskRunner.stopAll();
            return;
        }
    }

    /**
     * Selects the closest suitable mob; the start value of the best distance
     * limits the search range.
     */
    public static void findNearest() {
        int best = 115;
        Mob nearest = null;
        Player player = Player.current();
        for (int i = 0; i < GameScene.mobs.size(); i++) {
            Mob mob = (Mob)GameScene.mobs.elementAt(i);
            int dist = distance(player.x, player.y, mob.x, mob.y);
            if ((best == -1 || dist < best) && (TaskRunner.isTarget(mob.template) || player.profile.kind == 1 && mob.template.id == 218) && (Player.memberCount() > 2 || mob.template.type == 19 || mob.template.needsItem && Player.canUse(mob.template.id))) {
                best = dist;
                nearest = mob;
            }
        }
        if (nearest != null) {
            Service.getInstance().selectMob(nearest.id);
            Service.getInstance().selectMob(nearest.id);
        }
    }

    public static void flushPending() {
        if (connected && !dirty) {
            TaskRunner.stopAll();
            TaskRunner.sleep(1000L);
            Connection.getInstance().close();
            connected = false;
        }
    }

    /**
     * Returns the calendar field {@code field} (e.g. {@code Calendar.HOUR_OF_DAY})
     * in the time zone named by the decoded label.
     */
    public static int clockField(int field) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeZone(TimeZone.getTimeZone(buildLabel("")));
        return instance.get(field);
    }

    /**
     * Returns true if the player already has an active effect of the given item.
     */
    private boolean containsTask(ItemTemplate template) {
        Player player = Player.current();
        for (int i = 0; i < player.effects.size(); i++) {
            ItemEffect effect;
            if ((effect = (ItemEffect)player.effects.elementAt(i)) != null && effect.item.id == template.id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the Euclidean distance between two points, using an integer
     * square root.
     */
    public static int distance(int x1, int y1, int x2, int y2) {
        int squared;
        if ((squared = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)) <= 0) {
            return 0;
        }
        int root = (squared + 1) / 2;
        int previous;
        do {
            previous = root;
            root = root / 2 + squared / (root << 1);
        } while (Math.abs(previous - root) > 1);
        return root;
    }

    /**
     * Walks maps 157, 158 and 159 in turn, clearing each of type-19 mobs, and
     * handles the timed actions around the configured event hour.
     */
    private void handleAlarmPhase() {
        int hour = clockField(11);
        int minute = clockField(12);
        if (GameMap.mapId != 0x9d && GameMap.mapId != 0x9e && GameMap.mapId != 0x9f && clockField(11) >= Settings.eventHour + 2 && clockField(12) >= Settings.eventMinute && resolveCode() == 0x9d && connected) {
            TaskRunner.stopAll();
        }
        if ((GameMap.mapId == 0x9d || GameMap.mapId == 0x9e || GameMap.mapId == 0x9f) && Player.counter == 0 && (sent || ended || paused || stopped || reset || armed)) {
            sent = false;
            ended = false;
            paused = false;
            stopped = false;
            reset = false;
            armed = false;
            targetMapId = 0x9d;
        }
        if (!sent && !ended && !paused) {
            if (GameMap.mapId == 0x9d) {
                if (!hasType19() && stopped) {
                    sent = true;
                    TaskRunner.sleep(250L);
                } else if (!stopped && !hasType19()) {
                    interact(0xc7, -1);
                } else if (hasType19()) {
                    stopped = true;
                    findNearest();
                    TaskRunner.sleep(250L);
                }
            } else {
                goToMap(0x9d, -2, -1, -1);
            }
        } else if (sent && !ended && !paused) {
            if (GameMap.mapId == 0x9e) {
                if (!hasType19() && reset) {
                    ended = true;
                    TaskRunner.sleep(250L);
                } else if (!reset && !hasType19()) {
                    interact(0xc8, -1);
                } else if (hasType19()) {
                    reset = true;
                    findNearest();
                    TaskRunner.sleep(250L);
                }
            } else {
                goToMap(0x9e, -2, -1, -1);
            }
        } else if (sent && ended && !paused) {
            if (GameMap.mapId == 0x9f) {
                if (armed && !hasType19()) {
                    paused = true;
                    TaskRunner.sleep(250L);
                    return;
                }
                if (!armed && !hasType19()) {
                    if (hour != Settings.eventHour && (hour != Settings.eventHour + 1 || minute >= Settings.eventMinute)) {
                        interact(0xc6, -1);
                    } else {
                        if (Player.counter < 61) {
                            interact(0xc6, -1);
                            return;
                        }
                        if (System.currentTimeMillis() - lastTime >= 30000L) {
                            GameScene.announce(buildLabel(""));
                            lastTime = System.currentTimeMillis();
                            checkAlarm();
                            flushPending();
                        }
                    }
                }
                if (hasType19()) {
                    armed = true;
                    findNearest();
                    TaskRunner.sleep(250L);
                }
            } else {
                goToMap(0x9f, -2, -1, -1);
            }
        } else if (sent && ended && paused) {
            if (GameMap.mapId != 0x9d && GameMap.mapId != 0x9e && GameMap.mapId != 0x9f) {
                goToMap(0x9d, -2, -1, -1);
            } else if (System.currentTimeMillis() - lastTime >= 30000L) {
                GameScene.announce(buildLabel(""));
                lastTime = System.currentTimeMillis();
                checkAlarm();
                flushPending();
            }
        }
    }

    /**
     * When enabled, uses one of the items 275-278 whose effect is not active yet.
     */
    private void handleChannels() {
        if (Settings.useItems) {
            if (!containsTask(ItemTemplates.get((short)0x113)) && Player.findItem(0x113) != null) {
                Service.getInstance().useItem(Player.findItem(0x113).index);
                TaskRunner.sleep(200L);
                containsTask(ItemTemplates.get((short)0x113));
                return;
            }
            if (!containsTask(ItemTemplates.get((short)0x114)) && Player.findItem(0x114) != null) {
                Service.getInstance().useItem(Player.findItem(0x114).index);
                TaskRunner.sleep(200L);
                containsTask(ItemTemplates.get((short)0x114));
                return;
            }
            if (!containsTask(ItemTemplates.get((short)0x115)) && Player.findItem(0x115) != null) {
                Service.getInstance().useItem(Player.findItem(0x115).index);
                TaskRunner.sleep(200L);
                containsTask(ItemTemplates.get((short)0x115));
                return;
            }
            if (!containsTask(ItemTemplates.get((short)0x116)) && Player.findItem(0x116) != null) {
                Service.getInstance().useItem(Player.findItem(0x116).index);
                TaskRunner.sleep(200L);
                containsTask(ItemTemplates.get((short)0x116));
                return;
            }
        }
    }

    private static String buildLabel(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] = (char)(cs[i] ^ 118 + i * 23);
        }
        return new String(cs);
    }

    public static void clears() {
        index = false;
        sent = false;
        ended = false;
        paused = false;
        stopped = false;
        reset = false;
        armed = false;
        dirty = false;
        connected = false;
        pending = false;
    }
}

/*
 * Runs a level-based training task for the player, called once per tick through tick(). Below
 * level 90, tick() travels to the map chosen by trainingMapForLevel() and picks up and attacks
 * there. From level 90 on, it hands over to handleAlarmPhase(), which moves through maps 157, 158
 * and 159 in order. The static flags sent, ended and paused record which of those maps are done,
 * and stopped, reset and armed record that a type-19 entry was seen on each one. Near the
 * configured hour, the last stage throttles itself to one checkAlarm() and flushPending() pass
 * every 30 seconds, and those calls share the dirty and connected flags.
 */
package app;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Bot task that sends the player to a training map picked by level and, from
 * level 90 on, walks the timed sequence of maps 157, 158 and 159.
 */
public class ClockScreen extends GameBase {

    // Progress flags of the timed map sequence; all of them are cleared by clears().
    public static boolean dirty;
    /**
     * Set once map 158 has been cleared; together with sent and paused it picks the stage in
     * handleAlarmPhase.
     */
    public static boolean ended;
    /**
     * Set once map 159 has been cleared, which is the final stage.
     */
    public static boolean paused;
    /**
     * Set when a type-19 entry has been seen on map 157, so that its later absence counts as that
     * map being cleared.
     */
    public static boolean stopped;
    /**
     * Plays the same role as stopped, for map 158.
     */
    public static boolean reset;
    /**
     * Plays the same role as stopped, for map 159.
     */
    public static boolean armed;
    /**
     * Set once map 157 has been cleared, which moves the sequence on to map 158.
     */
    public static boolean sent;
    public static boolean index;
    /**
     * When true while dirty is false, flushPending stops the tasks and closes the socket;
     * checkAlarm only fires while it is false.
     */
    public static boolean connected;
    /**
     * onStart clears it if it is set.
     */
    public static boolean pending;

    private long startTime;

    /**
     * Time of the last periodic message; it starts at 0, so the first 30-second check passes at
     * once.
     */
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
    public static int trainingMapForLevel() {
        // The bands do not overlap. Levels 70 to 89 share one map, and every level from 90 up
        // returns 0x9d, which tick treats as the signal for the timed sequence. Example: level 45
        // returns 0x5e, and level 25 returns -1.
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
        // The base state is reset first so that the fields set below are not overwritten.
        super.reset();
        targetMap = trainingMapForLevel();
        anyZone = World.isSpecialMap(trainingMapForLevel());
        // Zone -2 is also passed to every travel call in handleAlarmPhase.
        targetZone = -2;
        index = false;
        // Only the stage flags are cleared here, so dirty, connected and index survive a restart
        // while the sequence starts again at map 157.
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
    protected void tick() {
        // While busy, the tick does nothing. With an active player it reasserts the busy state and
        // returns; with an inactive player it simply falls through to the end.
        if (GameBase.isBusy()) {
            if (Player.active) {
                GameBase.setBusy(true);
                return;
            }
        } else {
            // Buff items are checked before movement on every tick; handleChannels uses at most
            // one item and then lets the tick continue.
            handleChannels();
            if (PlayScreen.chars.size() > 1) {
                Service.getInstance().refresh();
            }
            if (trainingMapForLevel() == 0x9d) {
                handleAlarmPhase();
            } else if (World.mapId == targetMap) {
                pickUpNearest(-1);
                // This branch only runs once the player stands on targetMap; otherwise the player
                // travels there first.
                attackNearest(-1, attackModeFor(true, Player.routeX, Player.routeY, false));
                return;
            } else {
                travel(targetMap, targetZone, -1, -1);
            }
        }
    }

    /**
     * Returns true when a mob of type 19 is on the current map.
     */
    public static boolean hasType19() {
        // This is a linear scan of PlayScreen.groundItems that stops at the first entry whose
        // template priority is 19. An empty list gives false.
        for (int i = 0; i < PlayScreen.groundItems.size(); i++) {
            LayoutMetrics mob;
            if ((mob = (LayoutMetrics)PlayScreen.groundItems.elementAt(i)).template.priority == 19) {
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
        int hour = clockField(Calendar.HOUR_OF_DAY);
        int minute = clockField(Calendar.MINUTE);
        // It fires only at minute 1 of the hour after startHour, and the % 24 wraps the hour, so a
        // startHour of 23 matches at hour 0.
        if (dirty && !connected && hour == (Config.startHour + 1) % 24 && minute == 1) {
            Vector list;
            (list = new Vector()).addElement(Player.current());
            Service.getInstance().attack(new Vector(), list, 2);
            // Clearing dirty before stopping keeps a second 30-second check within the same minute
            // from firing again.
            dirty = false;
            TaskRunner.stop();
            return;
        }
    }

    /**
     * Selects the closest suitable mob; the start value of the best distance
     * limits the search range.
     */
    public static void findNearest() {
        // Only entries closer than 115 pass the dist < best test. Each accepted entry lowers best,
        // so the loop ends with the closest entry that qualifies.
        int best = 115;
        LayoutMetrics nearest = null;
        Player player = Player.current();
        for (int i = 0; i < PlayScreen.groundItems.size(); i++) {
            LayoutMetrics mob = (LayoutMetrics)PlayScreen.groundItems.elementAt(i);
            int dist = distance(player.x, player.y, mob.x, mob.y);
            // An entry qualifies if it is wanted (or the player is of type 1 and the code is 218),
            // and also if the bag has more than two free slots, or the entry has priority 19, or
            // it is enabled and needed. Example: with two free slots, only priority-19 entries or
            // needed enabled items are taken.
            if ((best == -1 || dist < best) && (TaskRunner.isWanted(mob.template) || player.info.type == 1 && mob.template.code == 218) && (Player.freeSlots() > 2 || mob.template.priority == 19 || mob.template.enabled && Player.needsItem(mob.template.code))) {
                best = dist;
                nearest = mob;
            }
        }
        if (nearest != null) {
            Service.getInstance().pickUp(nearest.index);
            Service.getInstance().pickUp(nearest.index);
        }
    }

    public static void flushPending() {
        // This runs only after the alarm has fired or was never armed. Clearing connected makes
        // the shutdown happen once.
        if (connected && !dirty) {
            TaskRunner.stop();
            TaskRunner.sleep(1000L);
            SocketClient.getInstance().close();
            connected = false;
        }
    }

    /**
     * Returns the calendar field {@code field} (e.g. {@code Calendar.HOUR_OF_DAY})
     * in the time zone named by the decoded label.
     */
    public static int clockField(int field) {
        // A fresh Calendar is built on each call, so callers that read hour and minute separately
        // get two independent readings.
        Calendar instance = Calendar.getInstance();
        instance.setTimeZone(TimeZone.getTimeZone(buildLabel("")));
        return instance.get(field);
    }

    /**
     * Returns true if the player already has an active effect of the given item.
     */
    private boolean containsTask(ChannelConfig template) {
        // Matches effects by template code and skips null entries. It gives false when the player
        // has no effects.
        Player player = Player.current();
        for (int i = 0; i < player.effects.size(); i++) {
            Effect effect;
            if ((effect = (Effect)player.effects.elementAt(i)) != null && effect.template.code == template.code) {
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
        // A non-positive sum, as with two equal points, returns 0 without iterating.
        if ((squared = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)) <= 0) {
            return 0;
        }
        // Integer Newton iteration starting from (squared+1)/2, with each term truncated
        // separately. Example: (0,0) to (3,4) gives squared 25, then root 13, then 6 + 0 = 6, then
        // 3 + 2 = 5, and since 6 and 5 differ by 1 the loop stops at 5.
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
        // These two readings feed the timing window in stage three; the stop check below takes its
        // own fresh readings.
        int hour = clockField(Calendar.HOUR_OF_DAY);
        int minute = clockField(Calendar.MINUTE);
        // Past the event's end, with the third stage done, the task stops.
        if (World.mapId != 0x9d && World.mapId != 0x9e && World.mapId != 0x9f && clockField(Calendar.HOUR_OF_DAY) >= Config.startHour + 2 && clockField(Calendar.MINUTE) >= Config.startMinute && trainingMapForLevel() == 0x9d && paused) {
            TaskRunner.stop();
        }
        // Standing on any of the three sequence maps with eventCounter at 0 wipes every stage flag
        // and retargets map 157, which restarts the sequence from the first map.
        if ((World.mapId == 0x9d || World.mapId == 0x9e || World.mapId == 0x9f) && Player.eventCounter == 0 && (sent || ended || paused || stopped || reset || armed)) {
            sent = false;
            ended = false;
            paused = false;
            stopped = false;
            reset = false;
            armed = false;
            targetMap = 0x9d;
        }
        if (!sent && !ended && !paused) {
            if (World.mapId == 0x9d) {
                // The order of the checks matters. A type-19 entry that was seen earlier and is
                // now gone finishes the map. With none seen and none present, the player attacks
                // 0xc7. When one appears, it is marked as seen, the nearest entry is picked up,
                // and the task waits 250 ms.
                if (!hasType19() && stopped) {
                    sent = true;
                    TaskRunner.sleep(250L);
                } else if (!stopped && !hasType19()) {
                    attackNearest(0xc7, -1);
                } else if (hasType19()) {
                    stopped = true;
                    findNearest();
                    TaskRunner.sleep(250L);
                }
            } else {
                travel(0x9d, -2, -1, -1);
            }
        } else if (sent && !ended && !paused) {
            // Stage two repeats that pattern on map 158, using reset and attack id 0xc8.
            if (World.mapId == 0x9e) {
                if (!hasType19() && reset) {
                    ended = true;
                    TaskRunner.sleep(250L);
                } else if (!reset && !hasType19()) {
                    attackNearest(0xc8, -1);
                } else if (hasType19()) {
                    reset = true;
                    findNearest();
                    TaskRunner.sleep(250L);
                }
            } else {
                travel(0x9e, -2, -1, -1);
            }
        } else if (sent && ended && !paused) {
            // Stage three runs on map 159 with armed and attack id 0xc6, and adds the time window
            // below.
            if (World.mapId == 0x9f) {
                if (armed && !hasType19()) {
                    paused = true;
                    TaskRunner.sleep(250L);
                    return;
                }
                if (!armed && !hasType19()) {
                    // Outside the window that runs from startHour:00 up to
                    // (startHour+1):startMinute, the player keeps attacking. Example: with
                    // startHour 20 and startMinute 30, the times 20:10 and 21:05 fall inside the
                    // window, while 21:30 falls outside it.
                    if (hour != Config.startHour && (hour != (Config.startHour + 1) % 24 || minute >= Config.startMinute)) {
                        attackNearest(0xc6, -1);
                    } else {
                        // Inside the window, the player attacks until eventCounter reaches 61;
                        // after that, only the 30-second message and the checks run.
                        if (Player.eventCounter < 61) {
                            attackNearest(0xc6, -1);
                            return;
                        }
                        if (System.currentTimeMillis() - lastTime >= 30000L) {
                            PlayScreen.showInfo(buildLabel(""));
                            lastTime = System.currentTimeMillis();
                            checkAlarm();
                            flushPending();
                        }
                    }
                }
                // This runs even on a tick that just issued an attack, so a type-19 entry is
                // handled as soon as it shows up.
                if (hasType19()) {
                    armed = true;
                    findNearest();
                    TaskRunner.sleep(250L);
                }
            } else {
                travel(0x9f, -2, -1, -1);
            }
        } else if (sent && ended && paused) {
            // Once all three maps are done, the player is sent back into the sequence maps, where
            // the same 30-second checks continue.
            if (World.mapId != 0x9d && World.mapId != 0x9e && World.mapId != 0x9f) {
                travel(0x9d, -2, -1, -1);
            } else if (System.currentTimeMillis() - lastTime >= 30000L) {
                PlayScreen.showInfo(buildLabel(""));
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
        // Checks the items 0x113 to 0x116 in order and uses the first one that is in the bag and
        // has no active effect, then returns after a 200 ms pause. So at most one item is used per
        // call.
        if (Config.useBuffItems) {
            if (!containsTask(ItemTemplates.find((short)0x113)) && Player.findItem(0x113) != null) {
                Service.getInstance().useItem(Player.findItem(0x113).slot);
                TaskRunner.sleep(200L);
                containsTask(ItemTemplates.find((short)0x113));
                return;
            }
            if (!containsTask(ItemTemplates.find((short)0x114)) && Player.findItem(0x114) != null) {
                Service.getInstance().useItem(Player.findItem(0x114).slot);
                TaskRunner.sleep(200L);
                containsTask(ItemTemplates.find((short)0x114));
                return;
            }
            if (!containsTask(ItemTemplates.find((short)0x115)) && Player.findItem(0x115) != null) {
                Service.getInstance().useItem(Player.findItem(0x115).slot);
                TaskRunner.sleep(200L);
                containsTask(ItemTemplates.find((short)0x115));
                return;
            }
            if (!containsTask(ItemTemplates.find((short)0x116)) && Player.findItem(0x116) != null) {
                Service.getInstance().useItem(Player.findItem(0x116).slot);
                TaskRunner.sleep(200L);
                containsTask(ItemTemplates.find((short)0x116));
                return;
            }
        }
    }

    private static String buildLabel(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // Since + binds tighter than ^, each char is XORed with 118 + 23·i and then narrowed
            // back to a char. Example: index 2 uses 164.
            cs[i] = (char)(cs[i] ^ 118 + i * 23);
        }
        return new String(cs);
    }

    /**
     * Unlike onStart, this also clears dirty, connected and pending, so every static flag ends up
     * false.
     */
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

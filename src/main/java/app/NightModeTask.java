/*
 * A farming task, driven by tick, that attacks mobs of one type on a target map and zone and picks
 * up items. When the configured time window is on, each tick first checks the wall clock. At the
 * end minute it hands control to TaskRunner.eventTask, and on map 157 it does so again one hour
 * later. A pending alarm also hands off, and at the start minute it uses item 280. Otherwise it
 * farms on the target map, sends the player home when inventory runs low, or travels there. setup
 * must run before the task starts, and toString builds the status line from the static label and
 * Reporter and TaskRunner flags.
 */
package app;

import java.util.Calendar;

public final class NightModeTask extends GameBase {

    private long deadline;
    /**
     * Index into MobCatalog.names. It is passed to attackNearest as the mob to hit, and toString
     * shows the name only when the index is in range.
     */
    public int mobType;
    private static boolean armed;
    private static boolean paused;
    private static long lastTick;
    private static String label;

    /**
     * Clears every Reporter flag the status line and reporting read, then captures
     * TaskRunner.autoStart and Reporter.flag7 into the static armed and paused fields.
     */
    public final void setup(int mobType, int mapId, int zoneId) {
        super.reset();
        this.targetMap = mapId;
        this.targetZone = zoneId;
        this.anyZone = World.isSpecialMap(mapId);
        this.mobType = mobType;
        System.currentTimeMillis();
        Reporter.repFlag = false;
        Reporter.flag2 = false;
        Reporter.ready = false;
        Reporter.flag3 = false;
        Reporter.flag4 = false;
        Reporter.flag5 = false;
        armed = TaskRunner.autoStart;
        paused = Reporter.flag7;
    }

    public static void cinitclone() {
        Bootstrap.init(24);
        resetFields();
    }

    public static void resetFields() {
        armed = false;
        paused = false;
        lastTick = 0;
        label = decodeText("");
    }

    public final void tick() {
        Calendar ecal;
        {
            ecal = Calendar.getInstance();
        }
        ecal.get(Calendar.HOUR_OF_DAY);
        ecal.get(Calendar.MINUTE);

        if (GameBase.isBusy()) {
            GameBase.setBusy(true);
            return;
        }

        if (Config.windowEnabled) {
            // Configured end time reached
            if (ClockScreen.clockField(Calendar.HOUR_OF_DAY) == Config.endHour
                    && ClockScreen.clockField(Calendar.MINUTE) == Config.endMinute) {
                // Only when the training map for the player's level is 157 are dirty and connected
                // changed. The branch one hour later sets them back the other way.
                if (ClockScreen.trainingMapForLevel() == 157) {
                    ClockScreen.dirty = true;
                    ClockScreen.connected = false;
                }
                TaskRunner.eventTask.onStart();
                TaskRunner.start(TaskRunner.eventTask);
                return;
            }
            // One hour after the end time
            if (ClockScreen.clockField(Calendar.HOUR_OF_DAY) == (Config.endHour + 1) % 24
                    && ClockScreen.clockField(Calendar.MINUTE) == Config.endMinute
                    && ClockScreen.trainingMapForLevel() == 157) {
                ClockScreen.dirty = false;
                ClockScreen.connected = true;
                TaskRunner.eventTask.onStart();
                TaskRunner.start(TaskRunner.eventTask);
                return;
            }
            if (Config.alarmEnabled) {
                // A pending alarm hands off to the event task before the start-time check, so item
                // 280 is used only when nothing is pending.
                if (ClockScreen.pending) {
                    TaskRunner.eventTask.onStart();
                    TaskRunner.start(TaskRunner.eventTask);
                    return;
                }
                if (ClockScreen.clockField(Calendar.HOUR_OF_DAY) == Config.startHour
                        && ClockScreen.clockField(Calendar.MINUTE) == Config.startMinute
                        && Player.hasItem(280)
                        && !ClockScreen.pending) {
                    // hasItem(280) was checked just above, so findItem is expected to return an
                    // item whose slot can be used. The 200 ms sleep spaces the request from the
                    // next action.
                    Service.getInstance().useItem(Player.findItem(280).slot);
                    TaskRunner.sleep(200L);
                }
            }
        }

        // When the game is not ready but the player is online, the static fields are cleared and
        // nothing else runs this tick.
        if (!GameBase.ready && Player.current().online) {
            clearFields();
            return;
        }

        if (targetMap == World.mapId && targetZone == World.zoneId) {
            // The player goes home only in auto mode with the runner active, fewer than 6 free
            // slots and a map that is not special. Example: 5 free slots on a normal map triggers
            // goHome.
            if (Player.autoMode && TaskRunner.isRunning() && Player.freeSlots() < 6
                    && !World.isSpecialMap(World.mapId)) {
                GameBase.goHome();
                return;
            }
            attackNearest(mobType, attackModeFor(true, Player.routeX, Player.routeY, false));
            // In auto mode items are picked up only while at least 6 slots are free, the same
            // limit as the go-home check. Manual mode always picks up.
            if (Player.autoMode) {
                if (Player.freeSlots() >= 6) {
                    pickUpNearest(-1);
                }
            } else {
                pickUpNearest(-1);
            }
            return;
        }

        travel(targetMap, targetZone, targetX, targetY);
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeText(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) chars[i] = (char) (chars[i] ^ (0x2F + i * 8));
        return new String(chars);
    }

    public static void clearFields() {
        armed = false;
        paused = false;
        lastTick = 0;
        label = null;
    }

    public final String toString() {
        String sp = " ";

        // Maps 157, 158 and 159 swap the plain space separator for a decoded one.
        if (World.mapId == 157 || World.mapId == 158 || World.mapId == 159) {
            sp = decodeText("");
        }

        // The range guard keeps the names lookup from throwing. The fallback line leaves out the
        // mob name and puts sp at the end instead of in the middle.
        if (mobType >= 0 && mobType < MobCatalog.names.length) {
            return new StringBuffer()
                    .append(label)
                    .append(decodeText(""))
                    .append(MobCatalog.names[mobType])
                    .append(Reporter.flag7 ? decodeText("") : " ")
                    .append(sp)
                    .append(TaskRunner.alert ? decodeText("") : " ")
                    .append(Reporter.flag8 ? decodeText("") : "")
                    .toString();
        }

        return new StringBuffer()
                .append(label)
                .append(decodeText(""))
                .append(Reporter.flag7 ? decodeText("") : " ")
                .append(TaskRunner.alert ? decodeText("") : " ")
                .append(Reporter.flag8 ? decodeText("") : " ")
                .append(sp)
                .toString();
    }

    public static void clears() {
        armed = false;
        paused = false;
        lastTick = 0;
        label = null;
    }

    static {
        // The static block registers the class and then runs cinitclone, so label is decoded
        // before any toString call.
        Static.regClass(10);
        cinitclone();
    }
}

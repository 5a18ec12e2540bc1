/*
 * Drives a level-dependent automation screen: update() runs once per tick, first using buff items,
 * then either travelling to and working a map chosen from the player's level or, at level 90 and
 * above, stepping through maps 157, 158 and 159 in handleEnd(). Progress lives in static flags
 * (the Done and Collecting triples plus joinPending, restartPending and forceReset), so every
 * instance shares one state that init() and clears() reset. Inside the timed event window
 * handleEnd() calls initRoute() and tickOnce() at most once per 30 seconds, and those two act on
 * the pending flags against the clock read by cell().
 */
package game;

import java.util.Calendar;
import java.util.TimeZone;

public class ClockScreen extends GameBase
{
    private long startTime;
    /**
     * Timestamp of the last periodic check in handleEnd(); starts at 0, so the first check fires
     * on the first eligible tick.
     */
    private long lastCheck;
    public static boolean refresh;
    public static boolean firstDone;
    /**
     * Stage flags for maps 157, 158 and 159; handleEnd() treats them as a sequence, so a later one
     * is only set after the earlier ones.
     */
    public static boolean secondDone;
    public static boolean thirdDone;
    /**
     * Set when type-19 items were seen on that stage's map; a stage counts as done once this is
     * true and no such items remain.
     */
    public static boolean firstCollecting;
    public static boolean secondCollecting;
    public static boolean thirdCollecting;
    /**
     * joinPending and restartPending are mutually exclusive triggers: initRoute() acts only when
     * restartPending is false, and tickOnce() only when joinPending is false.
     */
    public static boolean joinPending;
    public static boolean restartPending;
    public static boolean forceReset;
    static
    {
        // Registers with id 5, then applies the same defaults that cinitclone() gives.
        Static.regClass(5);
        cinitclone();
    }

    public static void cinitclone()
    {
        ClockScreen.refresh = false;
    }

    // Map id picked from the player's level range.
    public static int slotCode()
    {
        if ((Player.current().level >= 30)
                && (Player.current().level <= 39))
            return 91;
        if ((Player.current().level >= 40)
                && (Player.current().level <= 49))
            return 94;
        if ((Player.current().level >= 50)
                && (Player.current().level <= 59))
            return 105;
        if ((Player.current().level >= 60)
                && (Player.current().level <= 69))
            return 114;
        if ((Player.current().level >= 70)
                && (Player.current().level <= 89))
            return 125;
        if (Player.current().level >= 90)
            return 157;
        return -1;
    }

    public String toString()
    {
        // labelText() chooses its string by the same level bands as slotCode().
        return "" + decodeText("") + labelText();
    }

    private static String labelText()
    {
        String label = "";
        if ((Player.current().level >= 30) && (Player.current().level <= 39))
            label = "";
        else if ((Player.current().level >= 40) && (Player.current().level <= 49))
            label = "";
        else if ((Player.current().level >= 50) && (Player.current().level <= 59))
            label = "";
        else if ((Player.current().level >= 60) && (Player.current().level <= 69))
            label = "";
        else if ((Player.current().level >= 70) && (Player.current().level <= 89))
            label = "";
        else if (Player.current().level >= 90)
            label = "";
        return label;
    }

    public void init()
    {
        // prepare() runs first so the target fields set below are not overwritten by the base
        // setup.
        super.prepare();
        targetMapId = slotCode();
        targetMapName = MapInfo.getName(slotCode());
        // Stage flags are cleared here but joinPending and restartPending are kept; only clears()
        // drops those as well.
        targetZone = -2;
        ClockScreen.refresh = false;
        this.startTime = System.currentTimeMillis();
        ClockScreen.firstDone = false;
        ClockScreen.secondDone = false;
        ClockScreen.thirdDone = false;
        ClockScreen.firstCollecting = false;
        ClockScreen.secondCollecting = false;
        ClockScreen.thirdCollecting = false;
        if (ClockScreen.forceReset)
            ClockScreen.forceReset = false;
    }

    protected void update()
    {
        // Once the base reports ready, the tick only watches for an interruption and ends the run.
        if (GameBase.isReady())
        {
            if (Player.interrupted)
                GameBase.setDone(true);
        }
        else
        {
            // Uses at most one buff item per tick before any movement.
            resetAll();
            if (World.chars.size() > 1)
                Service.instance().refreshZone();

            // Level 90 and above maps to 157, which hands control to the staged event logic
            // instead of the generic map routine.
            if (slotCode() == 157)
                handleEnd();
            else if (MapInfo.currentId == targetMapId)
            {
                commitJob(-1);
                // tickRoute() works from the player's spot, and its result index is passed on to
                // commitStep().
                int bufferIndex = tickRoute(true, Player.spotX, Player.spotY, false);
                commitStep(-1, bufferIndex);
            }
            else
            {
                // Not on the target map yet, so travel is requested; the generic routine runs on a
                // later tick after arrival.
                tryCommit(targetMapId, targetZone, -1, -1);
            }
        }
    }

    public static boolean hasTypeNineteen()
    {
        for (int i = 0; i < World.items.size(); i++)
        {
            MapItem item = (MapItem)World.items.elementAt(i);
            if (item.template.type == 19)
                return true;
        }
        return false;
    }

    public static void initRoute()
    {
        // Both fields come from separate Calendar reads, so a call made at a minute boundary can
        // pair an hour and minute from different instants.
        int hour = cell(Calendar.HOUR_OF_DAY);
        int minute = cell(Calendar.MINUTE);
        // Fires only in the single minute hh:01 where hh is one after Settings.eventHour; outside
        // it the call does nothing and joinPending stays set.
        if (ClockScreen.joinPending && !ClockScreen.restartPending)
            if ((hour == Settings.eventHour + 1) && (minute == 1))
            {
                ObjectList newVec = new ObjectList();
                newVec.addElement(Player.current());
                // Sends an empty list and a list holding only the current player, with type 2.
                Service.instance().sendRequest(new ObjectList(), newVec, 2);
                ClockScreen.joinPending = false;
                GameUtil.halt();
            }
    }

    // Picks up the nearest wanted item on the map.
    public static void initSegments()
    {
        // Starting at 115 means only items strictly closer than 115 can be chosen; the strict
        // comparison keeps the first-listed item on a tie.
        int shortestDistance = 115;
        MapItem shortestEntry = null;
        Player player = Player.current();

        for (int i = 0; i < World.items.size(); i++)
        {
            MapItem entry = (MapItem)World.items.elementAt(i);
            int distance = distance(player.x, player.y, entry.x, entry.y);
            // An item qualifies if it is wanted, or is template 218 for a kind-1 player, and also
            // either the party has more than two members, it is of type 19, or it is a quest item
            // the player still needs.
            if (((shortestDistance == -1) || (distance < shortestDistance))
                    && (GameUtil.isWanted(entry.template) || ((player.info.kind == 1)
                    && (entry.template.id == 218)))
                    && ((Player.memberCount() > 2)
                    || (entry.template.type == 19)
                    || (entry.template.isQuestItem
                    && Player.isNeeded(entry.template.id))))
            {
                shortestDistance = distance;
                shortestEntry = entry;
            }
        }
        if (shortestEntry != null)
        {
            Service.instance().pickItem(shortestEntry.id);
            Service.instance().pickItem(shortestEntry.id);
        }
    }

    public static void tickOnce()
    {
        // Restarts the task manager after a one-second pause and clears the flag so the restart
        // happens once.
        if (ClockScreen.restartPending)
            if (!ClockScreen.joinPending)
            {
                GameUtil.halt();
                GameUtil.sleep(1000L);
                TaskManager.instance().restart();
                ClockScreen.restartPending = false;
            }
    }

    public static int cell(int fieldId)
    {
        Calendar calendar = Calendar.getInstance();
        // Each call builds a fresh Calendar in the zone named by decodeText()'s result, so the
        // fields reflect the current time in that zone.
        calendar.setTimeZone(TimeZone.getTimeZone(decodeText("")));
        return calendar.get(fieldId);
    }

    // Whether the player already has an active effect of this item.
    private boolean hasEntry(ItemTemplate template)
    {
        Player player = Player.current();
        for (int i = 0; i < player.effects.size(); i++)
        {
            Effect existing = (Effect)player.effects.elementAt(i);
            // Null slots in the effect list are skipped rather than ending the scan.
            if ((existing != null) && (existing.template.id == template.id))
                return true;
        }
        return false;
    }

    // Integer square root of the squared distance, by Newton iteration.
    public static int distance(int x1, int y1, int x2, int y2)
    {
        // For example (0,0) to (3,4) gives 25; the guess starts at 13, then becomes 6 and then 5,
        // and since 6 to 5 differs by only 1 the loop stops and returns 5.
        int dist = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        // Identical points give 0 here, which also keeps the division below from using a zero
        // divisor.
        if (dist <= 0)
            return 0;
        int sqrt = (dist + 1) / 2;
        int lastSqrt;
        do
        {
            lastSqrt = sqrt;
            sqrt = sqrt / 2 + dist / (sqrt << 1);
        }
        while (Math.abs(lastSqrt - sqrt) > 1);
        return sqrt;
    }

    // Works through maps 157, 158 and 159 in turn.
    private void handleEnd()
    {
        int hour = cell(Calendar.HOUR_OF_DAY);
        int minute = cell(Calendar.MINUTE);
        // Ends the run only after the third stage is done, when off the event maps, at level 90
        // and above, with the hour at least eventHour + 2 and the minute at least eventMinute,
        // both checked separately.
        if ((MapInfo.currentId != 157)
                && (MapInfo.currentId != 158)
                && (MapInfo.currentId != 159)
                && (cell(Calendar.HOUR_OF_DAY) >= Settings.eventHour + 2)
                && (cell(Calendar.MINUTE) >= Settings.eventMinute)
                && (slotCode() == 157)
                && ClockScreen.thirdDone)
            GameUtil.halt();
        // Zero energy on an event map with any progress set restarts the whole sequence from map
        // 157.
        if (((MapInfo.currentId == 157) || (MapInfo.currentId == 158)
                || (MapInfo.currentId == 159))
                && (Player.energy == 0)
                && (ClockScreen.firstDone
                || ClockScreen.secondDone
                || ClockScreen.thirdDone
                || ClockScreen.firstCollecting
                || ClockScreen.secondCollecting
                || ClockScreen.thirdCollecting))
        {
            ClockScreen.firstDone = false;
            ClockScreen.secondDone = false;
            ClockScreen.thirdDone = false;
            ClockScreen.firstCollecting = false;
            ClockScreen.secondCollecting = false;
            ClockScreen.thirdCollecting = false;
            targetMapId = 157;
        }
        // The branches below form a state machine: no stage done works map 157, first done works
        // 158, first two done work 159, and all three done waits on the event maps.
        if (!ClockScreen.firstDone
                && !ClockScreen.secondDone
                && !ClockScreen.thirdDone)
        {
            if (MapInfo.currentId == 157)
            {
                // Collecting started and no type-19 items remain, so this stage is finished and
                // the next tick moves on to map 158.
                if (!hasTypeNineteen() && ClockScreen.firstCollecting)
                {
                    ClockScreen.firstDone = true;
                    GameUtil.sleep(250L);
                    return;
                }
                // No type-19 items and collecting not yet started, so step 199 runs until such
                // items appear.
                if (!ClockScreen.firstCollecting && !hasTypeNineteen())
                {
                    commitStep(199, -1);
                    return;
                }
                // Marks the stage as collecting and picks up the nearest qualifying item, one per
                // tick.
                if (hasTypeNineteen())
                {
                    ClockScreen.firstCollecting = true;
                    initSegments();
                    GameUtil.sleep(250L);
                    return;
                }
            }
            else
            {
                tryCommit(157, -2, -1, -1);
            }
        }
        else if (ClockScreen.firstDone
                && !ClockScreen.secondDone
                && !ClockScreen.thirdDone)
        {
            if (MapInfo.currentId == 158)
            {
                if (!hasTypeNineteen() && ClockScreen.secondCollecting)
                {
                    ClockScreen.secondDone = true;
                    GameUtil.sleep(250L);
                    return;
                }
                if (!ClockScreen.secondCollecting && !hasTypeNineteen())
                {
                    commitStep(200, -1);
                    return;
                }
                if (hasTypeNineteen())
                {
                    ClockScreen.secondCollecting = true;
                    initSegments();
                    GameUtil.sleep(250L);
                    return;
                }
            }
            else
            {
                tryCommit(158, -2, -1, -1);
            }
        }
        else if (ClockScreen.firstDone
                && ClockScreen.secondDone
                && !ClockScreen.thirdDone)
        {
            if (MapInfo.currentId == 159)
            {
                if (ClockScreen.thirdCollecting && !hasTypeNineteen())
                {
                    ClockScreen.thirdDone = true;
                    GameUtil.sleep(250L);
                    return;
                }
                if (!ClockScreen.thirdCollecting && !hasTypeNineteen())
                {
                    // Outside the window from eventHour:00 up to (eventHour + 1):eventMinute the
                    // player keeps running step 198.
                    if ((hour != Settings.eventHour)
                            && ((hour != Settings.eventHour + 1) || (minute >= Settings.eventMinute)))
                    {
                        commitStep(198, -1);
                    }
                    else
                    {
                        // Inside the window, energy below 61 keeps step 198 running; otherwise the
                        // tick only does the periodic check.
                        if (Player.energy < 61)
                        {
                            commitStep(198, -1);
                            return;
                        }
                        // Throttles the message and the initRoute()/tickOnce() pair to once per 30
                        // seconds.
                        if (System.currentTimeMillis() - this.lastCheck >= 30000L)
                        {
                            World.showMessage(decodeText(""));
                            this.lastCheck = System.currentTimeMillis();
                            initRoute();
                            tickOnce();
                        }
                    }
                }
                // Reached also after the waiting branch above, which has no return, so type-19
                // items appearing on map 159 still start collection.
                if (hasTypeNineteen())
                {
                    ClockScreen.thirdCollecting = true;
                    initSegments();
                    GameUtil.sleep(250L);
                    return;
                }
            }
            else
            {
                tryCommit(159, -2, -1, -1);
            }
        }
        else if (ClockScreen.firstDone
                && ClockScreen.secondDone
                && ClockScreen.thirdDone)
        {
            // With all stages done the player is sent back to the event area and then only waits
            // for the periodic check.
            if ((MapInfo.currentId != 157)
                    && (MapInfo.currentId != 158)
                    && (MapInfo.currentId != 159))
            {
                tryCommit(157, -2, -1, -1);
                return;
            }
            if (System.currentTimeMillis() - this.lastCheck >= 30000L)
            {
                World.showMessage(decodeText(""));
                this.lastCheck = System.currentTimeMillis();
                initRoute();
                tickOnce();
            }
        }
    }

    // Uses the first of items 275 to 278 that is in the bag and not already active.
    private void resetAll()
    {
        // Checks items 275, 276, 277 and 278 in that order; the return after a use means each tick
        // uses at most one, each followed by a 200 ms pause.
        if (Settings.useItems)
        {
            if (!hasEntry(ItemTemplates.get((short) 275))
                    && (Player.findItem(275) != null))
            {
                Service.instance().useItem(Player.findItem(275).index);
                GameUtil.sleep(200L);
                hasEntry(ItemTemplates.get((short) 275));
                return;
            }
            if (!hasEntry(ItemTemplates.get((short) 276))
                    && (Player.findItem(276) != null))
            {
                Service.instance().useItem(Player.findItem(276).index);
                GameUtil.sleep(200L);
                hasEntry(ItemTemplates.get((short) 276));
                return;
            }
            if (!hasEntry(ItemTemplates.get((short) 277))
                    && (Player.findItem(277) != null))
            {
                Service.instance().useItem(Player.findItem(277).index);
                GameUtil.sleep(200L);
                hasEntry(ItemTemplates.get((short) 277));
                return;
            }
            if (!hasEntry(ItemTemplates.get((short) 278))
                    && (Player.findItem(278) != null))
            {
                Service.instance().useItem(Player.findItem(278).index);
                GameUtil.sleep(200L);
                hasEntry(ItemTemplates.get((short) 278));
                return;
            }
        }
    }

    private static String decodeText(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
            chars[i] = (char) (chars[i] ^ (118 + i * 23));
        return new String(chars);
    }

    public static void clears()
    {
        // Unlike init(), this also drops joinPending, restartPending and forceReset, fully
        // resetting the shared state.
        ClockScreen.refresh = false;
        ClockScreen.firstDone = false;
        ClockScreen.secondDone = false;
        ClockScreen.thirdDone = false;
        ClockScreen.firstCollecting = false;
        ClockScreen.secondCollecting = false;
        ClockScreen.thirdCollecting = false;
        ClockScreen.joinPending = false;
        ClockScreen.restartPending = false;
        ClockScreen.forceReset = false;
    }
}

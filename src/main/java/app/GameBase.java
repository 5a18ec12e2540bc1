package app;

import java.util.Vector;

/**
 * The base of the automatic play tasks: where a task goes (map, zone, spot) and the moves it
 * makes there. The controller (TaskRunner) starts a task and calls its tick every cycle.
 */
public abstract class GameBase {
    // -1: no map
    public int targetMap = -1;
    // -2: any zone
    public int targetZone;
    // -1: no spot
    public int targetX = -1;
    public int targetY = -1;
    // the target map is special: any zone of it will do
    public boolean anyZone;
    public boolean enabled;
    // the last reply of a quest giver
    public String reply = "";
    // how many targets an attack takes at most (the test is <=, so one more)
    public static int maxTargets = 5;
    // the tasks may run: cleared while the server holds the player
    public static boolean ready = true;
    /**
     * A pause a task asked for; isBusy reports it until setBusy(false) clears it.
     */
    private static boolean busy;

    // Clears the state and sets the defaults; every task's setup calls it.
    public void reset() {
        targetX = -1;
        targetY = -1;
        enabled = false;
        reply = "";
        // anyZone follows the targetMap held when reset runs, so a map set after this call leaves
        // anyZone as it was for the previous map.
        anyZone = World.isSpecialMap(targetMap);
    }

    // Called when the controller starts the task.
    public void start() {
    }

    protected abstract void tick();

    // The game takes no move now: a task asked for a pause, the player is down, or a popup is
    // open.
    public static boolean isBusy() {
        // && binds tighter than ||, so the hp test counts only once maxHp is above 0; a player
        // whose stats are still 0 is not taken as down.
        return busy || Player.current().maxHp > 0 && Player.current().hp <= 0 || Game.activeDialog != null;
    }

    // Asks for a pause; the controller clears it after its next sleep.
    public static void setBusy(boolean on) {
        busy = on;
    }

    // Back to the spot the task was started from.
    public static void goHome() {
        // With no task running nothing happens.
        if (TaskRunner.task != null) {
            TaskRunner.task.travel(TaskRunner.savedMapId, TaskRunner.savedZoneId, TaskRunner.savedX, TaskRunner.savedY);
        }
    }

    public static TargetPoint pointAt(int x, int y) {
        return new TargetPoint(x, y);
    }

    // Goes to the map and zone (-2: any), then to the spot (-1, -1: none).
    public void travel(int map, int zone, int x, int y) {
        Player player = Player.current();
        // Each call makes at most one step: a wrong map, or a wrong zone unless zone is -2, sends
        // a travel request. The walk to the spot waits for a later call once map and zone match.
        if (World.mapId != map || zone != -2 && World.zoneId != zone) {
            Service.getInstance().travel(map, zone);
            TaskRunner.sleep(1000L);
        } else if (x != -1 && y != -1 && (player.x != x || player.y != y)) {
            Player.moveTo(x, y);
            TaskRunner.sleep(500L);
        }
    }

    // Hunts the nearest living monster of the type (-1: any): walks up to it, then attacks it
    // with the mode (above 0) or the plain attack.
    public void attackNearest(int type, int mode) {
        Player player = Player.current();
        Player nearest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < PlayScreen.chars.size(); i++) {
            Player c = (Player) PlayScreen.chars.elementAt(i);
            // Distances here are Manhattan: dx plus dy.
            int d = Math.abs(c.x - player.x) + Math.abs(c.y - player.y);
            // Kind 3 marks the characters hunted here. Dead ones are skipped, and the strict <
            // keeps the first one found among equal distances.
            if (c.kind == 3 && c.hp > 0 && (type == -1 || c.info.type == type) && d < best) {
                best = d;
                nearest = c;
            }
        }
        if (nearest == null) {
            return;
        }
        player.target = nearest;
        // Farther than 50, this call only walks toward the target and sets it; the attack comes on
        // a later call.
        if (best > 50) {
            Player.moveTo(nearest.x, nearest.y);
            TaskRunner.sleep(300L);
            return;
        }
        Vector targets = new Vector();
        targets.addElement(nearest);
        // A mode of 0 or below falls back to 2.
        Service.getInstance().attack(new Vector(), targets, mode > 0 ? mode : 2);
    }

    // Picks up the nearest item on the ground (-1: any).
    public void pickUpNearest(int template) {
        Player player = Player.current();
        LayoutMetrics nearest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < PlayScreen.groundItems.size(); i++) {
            LayoutMetrics item = (LayoutMetrics) PlayScreen.groundItems.elementAt(i);
            int d = Math.abs(item.x - player.x) + Math.abs(item.y - player.y);
            // With a code given, items without a template are skipped; -1 takes any item, those
            // included.
            if ((template == -1 || item.template != null && item.template.code == template) && d < best) {
                best = d;
                nearest = item;
            }
        }
        if (nearest != null) {
            Service.getInstance().pickUp(nearest.index);
        }
    }

    // The attack mode for the spot: 2 (all around) within 50 px of it, else 1.
    public int attackModeFor(boolean hold, int x, int y, boolean run) {
        Player player = Player.current();
        return Math.abs(player.x - x) <= 50 && Math.abs(player.y - y) <= 50 ? 2 : 1;
    }

    // Targets the first character the controller has queued.
    public void select(int slot, boolean now) {
        if (TaskRunner.queue.size() > 0) {
            Player target = (Player) TaskRunner.queue.elementAt(0);
            TaskRunner.queue.removeElementAt(0);
            Player.current().target = target;
            Service.getInstance().selectTarget(target.charId);
        }
    }

    /**
     * By default the player's own spot, whatever the other arguments.
     */
    protected TargetPoint locate(Player self, int option, int slot, Player other, boolean now) {
        return pointAt(self.x, self.y);
    }
}

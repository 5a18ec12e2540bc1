package app;

import java.util.Vector;

/**
 * Runs the automatic play task: starts it, calls its tick every cycle (100 * delayFactor / 10
 * ms apart) until stopped, and keeps the spot the tasks were started from.
 */
public final class TaskRunner implements Runnable {
    public static TaskRunner instance = new TaskRunner();
    public static GameBase task;
    // the event task the hunt hands over to at the event hour
    public static ClockScreen eventTask = new ClockScreen();
    public static Run current;
    public static int state;
    public static int delayFactor = 10;
    public static int savedMapId;
    public static int savedZoneId;
    public static int savedX;
    public static int savedY;
    public static int altZoneId;
    public static boolean enabled = true;
    public static boolean autoStop;
    public static boolean autoStart;
    public static boolean alert;
    public static Vector queue = new Vector();
    public static String leaderName = "";
    private static boolean running;
    private static Thread thread;

    // The score, time and experience when the current run started
    public static final class Run {
        public int startScore;
        public long startTime;
        public long startExp;
    }

    public static String stateText(int state) {
        // state must be a valid index into Settings.taskStates.
        return Settings.taskStates[state];
    }

    // Starts the task (set up by its opener) in place of the one running.
    public static void start(GameBase next) {
        // The old loop is stopped first. Its thread then sees a different thread field and exits
        // even though running is set again.
        stop();
        task = next;
        current = new Run();
        // Needs a current player. Score, time and experience are taken before the task starts.
        current.startScore = Player.current().score;
        current.startTime = System.currentTimeMillis();
        current.startExp = Player.current().exp;
        state = 1;
        running = true;
        next.start();
        thread = new Thread(instance);
        thread.start();
    }

    public static void stop() {
        running = false;
        state = 0;
        // Skips the interrupt when stop is called from the loop's own thread, for example from
        // inside tick.
        if (thread != null && thread != Thread.currentThread()) {
            thread.interrupt();
        }
        thread = null;
    }

    public static boolean isRunning() {
        return running;
    }

    public static void sleep(long millis) {
        ThreadUtil.sleep(millis);
    }

    // Whether an item of the template is worth picking up: its kind is one of the first sixteen.
    public static boolean isWanted(ChannelConfig template) {
        return template != null && template.isPriorityValid();
    }

    public void run() {
        Thread self = Thread.currentThread();
        while (running && thread == self) {
            try {
                // An exception from tick is printed and the loop carries on.
                task.tick();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // delayFactor 10 gives 100 ms between ticks, 5 gives 50 ms and 20 gives 200 ms.
            sleep(100L * delayFactor / 10L);
            GameBase.setBusy(false);
        }
    }
}

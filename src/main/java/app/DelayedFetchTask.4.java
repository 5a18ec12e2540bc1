/*
 * Runs a background thread that calls tick about every 100 ms, and tick sends a message over the
 * shared connection at most once per 20000 ms threshold, toggling a pending flag with each send.
 * Static fields hold the instance, the worker thread and the started flag; start sets that flag
 * and stop clears it to end the loop.
 */
package app;

public class DelayedFetchTask
        implements Runnable {
    public static DelayedFetchTask index;
    private long threshold = 20000L;
    private static Thread worker;
    public static boolean started;
    private boolean pending = false;
    private long lastRun = 0L;
    private static boolean stopped;

    static {
        Static.regClass(69);
        cinitclone();
    }

    public static void cinitclone() {
        index = new DelayedFetchTask();
        started = false;
        stopped = false;
    }

    public static void stop() {
        started = false;
        if (worker != null) {
            Tasks.cancelAll();
            // Interrupting the worker wakes it from sleep, and the resulting exception exits the
            // loop through the outer catch.
            worker.interrupt();
        }
    }

    public final void start() {
        if (started) return;
        System.currentTimeMillis();

        started = true;
        worker = new Thread(this);
        worker.start();
    }

    public void run() {
        try {
            while (started) {
                long now0 = System.currentTimeMillis();
                try {
                    this.tick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                long delta;
                // Sleeps out the rest of a 100 ms period: a 30 ms tick leads to a 70 ms sleep, and
                // a tick of 100 ms or more leads to none.
                Thread.sleep((delta = (System.currentTimeMillis() - now0))<100 ? 100 - delta : 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Once per threshold interval, sends a message and flips the pending flag.
    public void tick() {
        long now = System.currentTimeMillis();
        if (now - lastRun < threshold) {
            return;
        }
        if (!pending) {
            Connection.get().send(decode(""));
            pending = true;
            lastRun = System.currentTimeMillis();
            return;
        }
        Connection.get().send(decode(""));
        this.pending = false;
        this.lastRun = System.currentTimeMillis();
    }

    // XOR-decodes an obfuscated string.
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // The key grows with position: index 0 uses 85 and index 1 uses 114.
            cs[i] ^= 85 + i * 29;
        }
        return new String(cs);
    }

    public static void clears() {
        index = null;
        worker = null;
        started = false;
        stopped = false;
    }
}

/*
 * Runs a shared background thread that calls checkIdle about every 100 ms while the running flag
 * is set. Each time 20 seconds pass since the last load, a page is loaded and the idle flag flips,
 * so loads alternate between the two branches. startWorker starts the thread; stopWorker clears
 * the flag and interrupts it.
 */
package app.ui7;

public class IdlePollingTask implements Runnable {
    public static IdlePollingTask task;

    private long timeoutMs;
    private static Thread worker;
    public static boolean running;
    private boolean idle;
    private long lastRun;
    private static boolean closed;

    static {
        Static.regClass(69);
        cinitclone();
    }

    public static void cinitclone() {
        task = new IdlePollingTask();
        running = false;
        closed = false;
    }

    public IdlePollingTask() {
        // The timeout is 20 seconds, in milliseconds.
        this.timeoutMs = 20 * 1000;
        this.idle = false;
        this.lastRun = 0;
    }

    public static void stopWorker() {
        running = false;
        if (worker != null) {
            WorkerControl.cancel();
            // The interrupt cuts the sleep short, and the resulting exception leaves the loop
            // through the outer catch.
            worker.interrupt();
        }
    }

    public final void startWorker() {
        if (!running) {
            System.currentTimeMillis();
            running = true;
            worker = new Thread(this);
            worker.start();
        }
    }

    public void run() {
        try {
            while (running) {
                long a = System.currentTimeMillis();
                try {
                    checkIdle();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // For example, a 30 ms check leads to a 70 ms sleep, and a 150 ms check to none.
                long b = System.currentTimeMillis();
                // keep each loop iteration at least 100 ms long
                Thread.sleep((b - a < 100) ? (100 - (b - a)) : 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void checkIdle() {
        // lastRun starts at 0, so the first check loads at once.
        if (System.currentTimeMillis() - lastRun >= timeoutMs) {
            if (idle) {
                PageController.getPages().load(decodeText(""));
                idle = false;
                lastRun = System.currentTimeMillis();
            } else {
                PageController.getPages().load(decodeText(""));
                idle = true;
                lastRun = System.currentTimeMillis();
            }
        }
    }

    // XOR each character with a position-dependent key
    private static String decodeText(String encrypted) {
        char[] c = encrypted.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // XOR with the same key again restores the input.
            c[i] = (char) (c[i] ^ (0x55 + i * 29));
        }
        return new String(c);
    }

    public static void clears() {
        task = null;
        worker = null;
        running = false;
        closed = false;
    }
}

/*
 * Runs a background loop on one worker thread that, once per interval (20 s by default), sends a
 * message through the current Channel, alternating between two branches via a toggle. Class
 * initialization creates the shared instance. start() launches the thread only while inactive,
 * stopWorker() clears the flag and interrupts the worker, and clears() resets all static state.
 */
package app.ui16;

public class ScanTask implements Runnable {
    public static ScanTask instance;
    private long intervalMillis = 20000;
    private static Thread worker;
    public static boolean active;
    private boolean toggled = false;
    private long lastRun = 0;
    private static boolean secondaryFlag;

    static {
        Static.regClass(69);
        cinitclone();
    }
    public static void cinitclone() {
        instance = new ScanTask();
        active = false;
        secondaryFlag = false;
    }

    public static void stopWorker() {
        active = false;
        if (worker != null) {
            WorkerControl.prepareStop();
            worker.interrupt();
        }
    }

    public final void start() {
        if (!active) {
            System.currentTimeMillis();
            active = true;
            worker = new Thread(this);
            worker.start();
        }
    }

    @Override
    public void run() {
        try {
            while (active) {
                long startTime = System.currentTimeMillis();
                try {
                    tick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // keep each loop iteration at least 100 ms long
                long elapsedTime = System.currentTimeMillis() - startTime;
                // A 30 ms pass sleeps 70 ms; a pass of 100 ms or longer sleeps 0.
                long sleepTime = (elapsedTime < 100) ? 100 - elapsedTime : 0;
                Thread.sleep(sleepTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // once per interval, sends a message and flips the toggle
    public void tick() {
        // lastRun starts at 0, so the first tick fires immediately.
        if (System.currentTimeMillis() - lastRun >= intervalMillis) {
            if (this.toggled) {
                Channel.current().send(decode(""));
                this.toggled = false;
                lastRun = System.currentTimeMillis();
            } else {
                Channel.current().send(decode(""));
                this.toggled = true;
                lastRun = System.currentTimeMillis();
            }
        }
    }

    // XOR each char with a key that grows with its position
    private static String decode(String str) {
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // + binds tighter than ^, so the key is 0x55 + 29*i, e.g. 143 at i = 2.
            chars[i] = (char)(chars[i] ^ 0x55 + i * 29);
        }
        return new String(chars);
    }

    public static void clears() {
        instance = null;
        worker = null;
        active = false;
        secondaryFlag = false;
    }
}

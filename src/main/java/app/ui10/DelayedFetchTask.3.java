/*
 * Runs a loop on one static worker thread that calls tick about every 100 ms until the static
 * running flag is cleared. tick acts only when intervalMillis (20 000 ms) has passed since
 * lastTick. Each time it acts, it logs a message and flips toggled, so its two branches alternate.
 * The class initializer builds the static index instance, start launches the loop on an instance,
 * and stop halts the shared loop.
 */
package app.ui10;

public class DelayedFetchTask
implements Runnable {
    public static DelayedFetchTask index;
    private long intervalMillis = 20000L;
    private static Thread worker;
    public static boolean running;
    private boolean toggled = false;
    private long lastTick = 0L;
    private static boolean ready;

    public static void stop() {
        DelayedFetchTask.running = false;
        // Interrupting wakes the worker from its sleep, so the loop rechecks running right away
        // instead of finishing the sleep.
        if (worker != null) {
            WorkerSignal.release();
            worker.interrupt();
        }
    }

    public final void start() {
        // This guard stops a second call from starting another worker while one is already
        // running.
        if (!running) {
            long l = System.currentTimeMillis();
            running = true;
            worker = new Thread((Runnable)this);
            worker.start();
        }
    }

    @Override
    public void run() {
        long l;
        try {
            while (running) {
                l = System.currentTimeMillis();
                try {
                    this.tick();
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                l = System.currentTimeMillis() - l;
                // Pads each cycle to 100 ms: a tick that takes 30 ms is followed by a 70 ms sleep,
                // and one that takes 100 ms or more gets no sleep.
                Thread.sleep(l < 100L ? 100L - l : 0L);
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void tick() {
        if (System.currentTimeMillis() - this.lastTick < this.intervalMillis) {
            return;
        }
        if (this.toggled) {
            Logger.get().log(DelayedFetchTask.decodeString(""));
            this.toggled = false;
            this.lastTick = System.currentTimeMillis();
        } else {
            Logger.get().log(DelayedFetchTask.decodeString(""));
            this.toggled = true;
            this.lastTick = System.currentTimeMillis();
        }
    }

    // XORs each character with a key that grows with its position
    private static String decodeString(String obfuscated) {
        char[] chars = obfuscated.toCharArray();
        int i = 0;
        while (i < chars.length) {
            chars[i] = (char)(chars[i] ^ 85 + i * 29);
            ++i;
        }
        return new String(chars);
    }

    public static void clears() {
        index = null;
        worker = null;
        running = false;
        ready = false;
    }

    public static void cinitclone() {
        index = new DelayedFetchTask();
        running = false;
        ready = false;
    }

    static {
        Static.regClass(69);
        DelayedFetchTask.cinitclone();
    }
}

/*
 * A singleton Runnable whose background thread loops while the static running flag is set, calling
 * tick at most about once per 100 ms and printing any exception tick throws so the loop keeps
 * going. Each tick checks whether delayMillis has passed since lastTime and, if so, sets the
 * message bar text and flips paused, so the text alternates between its two branches. start is
 * called on an instance, normally the one cinitclone builds; stop clears the flag and interrupts
 * the worker.
 */
package app.ui5;

public class DelayedFetchTask implements Runnable {

    public static DelayedFetchTask instance;

    static {
        Static.regClass(69);
        cinitclone();
    }

    // State
    private static Thread worker;
    public static boolean running;
    private static boolean finished;


    /**
     * lastTime starts at 0, so the first tick always passes this threshold and sets text at once.
     */
    private long delayMillis = 20_000; // 20 seconds
    private boolean paused = false;
    private long lastTime = 0;


    public static void cinitclone() {
        instance = new DelayedFetchTask();
        running = false;
        finished = false;
    }

    public static void stop() {
        running = false;
        if (worker != null) {
            TaskRunner.stopAll();
            // Interrupting wakes the worker from Thread.sleep, which throws InterruptedException
            // and leaves run through the outer catch.
            worker.interrupt();
        }
    }

    public final void start() {
        // This guard stops repeated calls from launching a second worker while one runs.
        if (!running) {
            System.currentTimeMillis();
            running = true;
            worker = new Thread(this);
            worker.start();
        }
    }

    @Override
    public void run() {
        try {
            while (running) {
                long startTime = System.currentTimeMillis();

                try {
                    tick();
                } catch (Exception e) {

                    e.printStackTrace();

                }
                // Time spent in this tick
                long endTime = System.currentTimeMillis();
                // Example: a 30 ms tick gives sleepTime 30, so the thread sleeps 70 ms; a 150 ms
                // tick sleeps 0.
                long sleepTime = endTime - startTime;

                // Keep each iteration at least 100 ms long
                Thread.sleep(sleepTime < 100 ? 100 - sleepTime : 0);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void tick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTime >= delayMillis) {
            // Alternate the message every delayMillis
            if (paused) {
                MessageBar.getInstance().setText(decode(""));
                paused = false;
                lastTime = System.currentTimeMillis();
                return;
            }
            MessageBar.getInstance().setText(decode(""));
            paused = true;
            lastTime = System.currentTimeMillis();
            return;
        }
    }

    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // XOR with 85 plus 29 times the index, so applying decode twice restores the input.
            chars[i] ^= (85 + i * 29);
        }
        return new String(chars);
    }

    /**
     * Unlike stop, this neither interrupts the worker nor calls TaskRunner; it only drops
     * references and resets flags.
     */
    public static void clears() {
        instance = null;
        worker = null;
        running = false;
        finished = false;
    }
}

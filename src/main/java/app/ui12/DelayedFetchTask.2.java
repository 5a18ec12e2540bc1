/*
 * Runs a background worker that calls tick() about every 100 ms, and tick logs and flips a running
 * flag each time the 20-second delay has passed. The static flag pageId controls both start() and
 * the loop. start() launches a thread only while pageId is false, and stopWorker clears it and
 * interrupts the thread. The shared instance index is created when the class loads, and clears()
 * nulls it along with the thread.
 */
package app.ui12;

public class DelayedFetchTask implements Runnable {
    public static DelayedFetchTask index;
    private long delayMillis = 20000; // 20 seconds
    private static Thread worker;
    public static boolean pageId;
    private boolean running = false;
    private long lastRunMillis = 0;
    private static boolean capacity;

    static {
        Static.regClass(69);
        cinitclone();
    }

    public static void cinitclone() {
        index = new DelayedFetchTask();
        pageId = false;
        capacity = false;
    }

    public static void stopWorker() {
        pageId = false;
        if (worker != null) {
            Dispatcher.flush();
            worker.interrupt();
        }
    }

    public final void start() {
        if (!pageId) {
            System.currentTimeMillis();
            pageId = true;
            worker = new Thread(this);
            worker.start();
        }
    }

    public void run() {
        try {
            while (pageId) {
                long start = System.currentTimeMillis();
                try {
                    tick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                long length = System.currentTimeMillis() - start;
                // Pads each pass to at least 100 ms: a 30 ms tick sleeps 70 ms, and a 150 ms tick
                // sleeps 0.
                Thread.sleep(length < 100L ? 100L - length : 0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void tick() {
        // lastRunMillis starts at 0, so the first tick passes this check at once.
        if (System.currentTimeMillis() - lastRunMillis >= delayMillis) {
            if (running) {
                AppLog.getLogger().log(decodeText(""));
                running = false;
                lastRunMillis = System.currentTimeMillis();
            } else {
                AppLog.getLogger().log(decodeText(""));

                // Indicate running
                running = true;
                lastRunMillis = System.currentTimeMillis();
            }
        }
    }

    private static String decodeText(String decochars) {
        char[] encodedMessage = decochars.toCharArray();
        String result = "";
        int i = 0;
        for (int j = encodedMessage.length; i < j; i++) {
            // Addition binds tighter than XOR, so character i is XORed with 85 + 29*i; for
            // example, index 2 uses 143.
            result += (char) (encodedMessage[i] ^ 85 + i * 29);
        }

        return result;
    }

    public static void clears() {
        index = null;
        worker = null;
        pageId = false;
        capacity = false;
    }
}

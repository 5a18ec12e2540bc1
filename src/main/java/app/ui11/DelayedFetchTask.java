/*
 * Runs a background thread that, about every 100 ms, checks whether the idle limit has passed and,
 * if so, sends one of two requests through the shared ClientContext, alternating between them. The
 * running flag and the worker thread are static. start creates a thread only while enabled is
 * false. stopTask ends the loop by clearing the flag and interrupting the thread.
 */
package app.ui11;

public class DelayedFetchTask implements Runnable {
    public static DelayedFetchTask index;
    private long idleLimitMs = 20000L;
    private static Thread worker;
    public static boolean enabled;
    private boolean pending = false;
    private long lastRunMillis = 0L;
    private static boolean bufferSize;

    static {
        Static.regClass(69);
        DelayedFetchTask.cinitclone();
    }

    public static void cinitclone() {
        DelayedFetchTask.index = new DelayedFetchTask();
        DelayedFetchTask.enabled = false;
        DelayedFetchTask.bufferSize = false;
    }

    public DelayedFetchTask() {}

    public static void stopTask() {
        enabled = false;
        if (worker != null) {
            FetchHooks.onStop();
            worker.interrupt();
        }
    }

    public final void start() {
        // Because the flag is static, a second call on any instance starts no extra thread while
        // the first loop is enabled.
        if (!enabled) {
            System.currentTimeMillis();
            enabled = true;
            worker = new Thread(this);
            worker.start();
        }
    }

    @Override
    public void run() {
        // An interrupt from stopTask during the sleep throws InterruptedException, which the outer
        // handler catches, so the loop ends.
        try {
            while (enabled) {
                long loopStart = System.currentTimeMillis();
                try {
                    this.checkAndFetch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                long elapsed = System.currentTimeMillis() - loopStart;
                // Paces each iteration to about 100 ms: 30 ms of work leads to a 70 ms sleep, and
                // 150 ms of work leads to no sleep.
                long sleepTime = elapsed < 100L ? 100L - elapsed : 0L;
                Thread.sleep(sleepTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sends a request at most once per idle limit, toggling the pending flag each time.
    public void checkAndFetch() {
        // lastRunMillis starts at 0, so the first call sends at once; pending starts false, so the
        // else branch runs first.
        if (System.currentTimeMillis() - this.lastRunMillis < this.idleLimitMs)
            return;
        if (this.pending) {
            ClientContext.getInstance().sendRequest(DelayedFetchTask.decodeXor(""));
            this.pending = false;
            this.lastRunMillis = System.currentTimeMillis();
        } else {
            ClientContext.getInstance().sendRequest(DelayedFetchTask.decodeXor(""));
            this.pending = true;
            this.lastRunMillis = System.currentTimeMillis();
        }
    }

    // XORs each character with a position-dependent key.
    private static String decodeXor(String packet) {
        char[] data = packet.toCharArray();
        for (int i = 0; i < data.length; ++i) {
            // The key grows by 29 per position: index 2 gets 85 + 58 = 143.
            int keyOffset = 0x55 + i * 29;
            data[i] = (char) ((int) data[i] ^ keyOffset);
        }
        return new String(data);
    }

    public static void clears() {
        index = null;
        worker = null;
        enabled = false;
        bufferSize = false;
    }
}

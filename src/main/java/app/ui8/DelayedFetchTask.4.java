/*
 * Runs one background thread that, while the static pageId flag is set, wakes about every 100 ms
 * and posts one of two alternating messages through Messenger once delayMillis (20 s by default)
 * has passed since the last post. start runs this instance on a new thread, stop clears the flag
 * and interrupts it, and clears resets all static state.
 */
package app.ui8;

public class DelayedFetchTask implements Runnable {
    public static DelayedFetchTask index;
    private long delayMillis = 20000;
    private static Thread thread;
    public static boolean pageId;
    private boolean level = false;
    private long lastTime = 0L;
    private static boolean bufferSize;

    static {
        Static.regClass(69);
        cinitclone();
    }

    public static void cinitclone() {
        DelayedFetchTask.index = new DelayedFetchTask();
        DelayedFetchTask.pageId = false;
        DelayedFetchTask.bufferSize = false;
    }

    public static void stop() {
        pageId = false;
        if (thread != null) {
            TaskRegistry.release();
            thread.interrupt();
        }
    }

    public final void start() {
        // The flag keeps a second thread from starting while one is running.
        if (!pageId) {
            System.currentTimeMillis();
            pageId = true;
            (thread = new Thread(this)).start();
        }
    }

    public void run() {
        try {
            while (pageId) {
                long startTime = System.currentTimeMillis();

                try {
                    this.poll();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                long elapsed = System.currentTimeMillis() - startTime;
                // Pads each cycle to 100 ms: a poll taking 30 ms sleeps 70 ms, and one taking 100
                // ms or more sleeps 0.
                Thread.sleep(elapsed < 100L ? 100L - elapsed : 0L);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void poll() {
        // lastTime starts at 0, so the first poll posts at once.
        if (System.currentTimeMillis() - this.lastTime >= this.delayMillis) {
            if (level) {
                Messenger.getInstance().post(decode(""));
                this.level = false;
                this.lastTime = System.currentTimeMillis();
            } else {
                Messenger.getInstance().post(decode(""));
                this.level = true;
                this.lastTime = System.currentTimeMillis();
            }

        }

    }

    // XORs each character with a position-dependent key
    private static String decode(String input) {
        char[] chars = input.toCharArray();

        for(int i = 0; i < chars.length; ++i) {
            // By operator precedence the key is 85 + i*29, so index 2 is XORed with 143.
            chars[i] = (char)(chars[i] ^ 85 + i * 29);
        }

        return new String(chars);
    }

    public static void clears() {
        thread = null;
        pageId = false;
        index = null;
        bufferSize = false;
    }
}

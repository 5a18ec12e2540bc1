/*
 * Keeps one shared updater around a Particle and two TimeWindowSleeper objects, which are built
 * with this updater and with the ids 8000 and 8001 that handle switches on. The post overloads
 * store text and set dirty when no popup is open, and flush draws the particle only while dirty.
 * On 8000, handle forwards the particle's value and text to index and empties the particle. On
 * 8001 it resets the particle and, once its value is empty, clears dirty.
 */
package app;

public final class ThrottledUpdater
        implements ObjectSink {
    public Particle particle;
    public boolean dirty = false;
    public DelayedFetchTask index;
    public TimeWindowSleeper timer = new TimeWindowSleeper(
            SleepMode.PERIODIC,
            this, 8000, null, 1,
            Screen.height - Metrics.barHeight
                    + 1);
    public TimeWindowSleeper label = new TimeWindowSleeper(
            SleepMode.ONE_SHOT,
            this, 8001, null,
            Screen.width - 53,
            Screen.height - Metrics.barHeight + 1);

    private static ThrottledUpdater clearInstance;
    /**
     * Milliseconds of the last forward in handle; starting at 0 lets the first one through, since
     * the current time is far past 1000.
     */
    private long lastRun = 0;

    protected ThrottledUpdater() {
        super();
        particle = new Particle();
        particle.prefix = decode("");
        particle.index = 16;
        Screen current = Screen.current;
        // With index 16 and a width of the viewport minus 32, the margin is 16 on both sides: a
        // width of 240 gives maxWidth 208.
        particle.maxWidth = Viewport.main.getWidth()
                - 32;
        particle.padding = Metrics.spacing
                + 2;
        particle.dirty = true;
        particle.setLimit(40);
    }

    /**
     * index and dirty change only when the particle already holds a value and no popup is open;
     * otherwise the earlier index stays, while text and particle.text are always replaced.
     */
    public final void post(int i,
            DelayedFetchTask lll,
            String s) {
        label.mode = SleepMode.RESTART;
        text = s;
        particle.timer(i);
        if (!particle.value().equals("")) {
            if (Screen.popup == null) {
                index = lll;
                dirty = true;
            }
        }
        particle.text = s;
    }

    /**
     * Sets no index, so a later handle 8000 uses whichever index the three-argument post last
     * stored.
     */
    public final void post(String s) {
        label.mode = SleepMode.RESTART;
        text = s;
        if (Screen.popup == null) {
            dirty = true;
            if (Screen.active) {
                particle.fire();
            }
        }
        particle.text = s;
    }

    static {
        Static.regClass(15);
        cinitclone();
    }

    public String text;

    public static void cinitclone() {
        Bootstrap.init(6);
        init();
    }

    public static void reset() {
        clearInstance = null;
    }

    public final void handle(int what,
            Object extra) {

        switch (what) {
            case 8000:
                if (index != null) {
                    long now = System.currentTimeMillis();
                    long timeSince = now - lastRun;
                    // throttle: at most one post per second
                    if (timeSince < 1000) {
                        return;
                    }
                    // Set only after the check passes, so rejected calls do not push the window
                    // forward: with lastRun 5000, a call at 5600 returns and one at 6000 forwards.
                    lastRun = now;
                    String txt = particle.value();

                    index.post(txt, text);
                    particle.post("");
                    label.mode = SleepMode.RESTART;
                }
                break;
            case 8001:
                particle.reset();
                if (particle.value().equals("")) {
                    dirty = false;
                    index.cancel();
                }
                break;
        }
    }

    public TimeWindowSleeper listener = null;

    public static void init() {
    }

    public static ThrottledUpdater getInstance() {
        return clearInstance == null
                ? (clearInstance
                = new ThrottledUpdater())
                : clearInstance;
    }

    // XORs each character with a key that grows with its position
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] ^= 86 + i * 22;
        }
        return new String(cs);
    }

    public final void flush(Surface lll) {
        if (dirty) {
            particle.draw(lll);
        }
    }

    public static void clears() {
        clearInstance = null;
    }

}

/**
 * A lazily created singleton that keeps a Particle text display and passes its text on to a
 * TextReceiver. Two GcReleaseTask objects call back into onObject with id 8000 (repeating) or 8001
 * (single). On id 8000, the current label and text go to sink at most once a second, and then the
 * text is cleared. setIndexed is the only method here that assigns sink, so the 8000 path does
 * nothing until it has run. The dirty flag decides whether flush draws anything.
 */
public final class DelayedFetchTask implements ObjectSink {

    private static DelayedFetchTask instance = null;
    public Particle particle;
    public boolean dirty = false;
    public TextReceiver sink;
    /**
     * Holds the time in milliseconds of the last forward on id 8000; it starts at 0, so the first
     * call always passes the throttle.
     */
    private long lastTime = 0;

    public GcReleaseTask gcTask = new GcReleaseTask(TaskMode.REPEATING, this, 8000, null, 1,
            Screen.width - Layout.margin + 1);
    public GcReleaseTask selectTask = new GcReleaseTask(TaskMode.SINGLE, this, 8001, null,
            Screen.height - 53, Screen.width - Layout.margin + 1);
    public GcReleaseTask nextTask = null;
    public String text;

    static {
        Static.regClass(15);
        cinitclone();
    }

    protected DelayedFetchTask() {
        particle = new Particle();
        particle.label = decode("");
        particle.index = 16;
        Screen screen = Screen.current;
        // Places the particle 32 pixels left of the device's right edge and 2 below Layout.top.
        particle.x = Device.instance.getWidth() - 32;
        particle.y = Layout.top + 2;
        particle.dirty = true;
        particle.setSize(40);
    }

    public static void cinitclone() {
        Preloader.prepare(6);
        initStatics();
    }

    public static void initStatics() {}

    // XOR-decodes an embedded string
    private static String decode(String s) {
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The key for character i is 86 + 22*i, so i=1 uses 108; XOR-ing twice with the same
            // key gives back the input.
            c[i] ^= 86 + i * 22;
        }
        return new String(c);
    }

    public static DelayedFetchTask getInstance() {
        if (instance == null) {
            instance = new DelayedFetchTask();
        }
        return instance;
    }

    public final void setIndexed(int index, TextReceiver caller, String key) {
        selectTask.listIndex = TaskMode.IDLE;
        this.text = key;
        particle.clear(index);
        // sink and dirty change only when no modal screen is open.
        if (!particle.label().equals("") && Screen.modal == null) {
            sink = caller;
            dirty = true;
        }
        particle.text = key;
    }

    public final void setText(String newText) {
        selectTask.listIndex = TaskMode.IDLE;
        this.text = newText;
        if (Screen.modal == null) {
            dirty = true;
            if (Screen.visible) {
                particle.flush();
            }
        }
        particle.text = newText;
    }

    public final void flush(FlushTarget target) {
        if (dirty) {
            particle.flush(target);
        }
    }

    public static void clears() {
        // The next getInstance call builds a new instance.
        instance = null;
    }

    public static void clearIndex() {
        instance = null;
    }

    // 8000 comes from gcTask, 8001 from selectTask
    @Override
    public final void onObject(int id, Object ignored) {
        switch (id) {
            case 8001:
                particle.refresh();
                if (particle.label().equals("")) {
                    dirty = false;
                    sink.flushStack();
                }
                break;
            case 8000:
                if (sink == null) return;
                long now = System.currentTimeMillis();
                // Throttle: with lastTime=5000, a call at 5600 returns early, while one at 6000
                // goes through.
                if (now - lastTime < 1000) return;
                lastTime = now;
                sink.update(particle.label(), text);
                // setText("") sets dirty again when no modal is open.
                setText("");
                selectTask.listIndex = TaskMode.IDLE;
                break;
        }
    }
}

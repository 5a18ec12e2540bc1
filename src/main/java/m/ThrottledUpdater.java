package m;

public final class ThrottledUpdater
        implements ObjectSink {

    /**
     * Builds the DelayedFetchTask that holds the input, sized 32 pixels narrower than the main
     * viewport and placed two list slots past Layout.baseIndex.
     */
    protected ThrottledUpdater() {
        index = new DelayedFetchTask();
        index.label = decodeXor("");
        index.level = 16;
        GameScreen screen = GameScreen.current;
        index.width = Viewport.main.getWidth() - 32;
        index.listIndex = Layout.baseIndex + 2;
        index.visible = true;
        index.count(40);
    }

    /**
     * Restarts the idle countdown. The receiver is stored and painting enabled only when input is
     * non-empty and no dialog is open, but pendingText is always updated.
     */
    public final void submit(int i, TextReceiver sink, String s) {
        listIndex.countdown = ImageCache.idleTimeout;
        text = s;
        index.select(i);
        if (!index.getInput().equals("") && GameScreen.activeDialog == null) {
            receiver = sink;
            enabled = true;
        }
        index.pendingText = s;
    }

    /**
     * Unlike submit, this enables painting without checking the input, and activates the task only
     * when auto-refresh is on.
     */
    public final void update(String s) {
        listIndex.countdown = ImageCache.idleTimeout;
        text = s;
        if (GameScreen.activeDialog == null) {
            enabled = true;
            if (GameScreen.autoRefresh)
                index.activate();
        }
        index.pendingText = s;
    }

    /**
     * The ids 8000 and 8001 match the ids given to pageId and listIndex below, so each timer
     * reaches its own branch.
     */
    public final void onTimer(int i, Object obj) {
        switch (i) {
            case 8000:
                // forwards the current input at most once per second
                if (receiver != null) {
                    long l;
                    // Throttle example: with lastTime 5000, a tick at 5600 returns unsent, while a
                    // tick at 6000 sends and moves lastTime to 6000.
                    if ((l = System.currentTimeMillis()) - lastTime < 1000L)
                        return;
                    lastTime = l;
                    receiver.send(index.getInput(), text);
                    // Clearing the input after sending keeps the next tick from sending it again.
                    index.setInput("");
                    listIndex.countdown = ImageCache.idleTimeout;
                }
                return;

            case 8001:
                // Idle-timer branch: once the fields are reset, empty input disables painting and
                // cancels the receiver.
                index.resetFields();
                if (index.getInput().equals("")) {
                    enabled = false;
                    receiver.cancel();
                }
                return;
            default:
                return;
        }
    }

    public final void setSink(DrawContext sink) {
        if (enabled)
            index.paint(sink);
    }

    private static String decodeXor(String s) {
        char ac[] = s.toCharArray();
        for (int i = 0; i < ac.length; i++)
            ac[i] = (char) (ac[i] ^ 86 + i * 22);

        return new String(ac);
    }

    public static ThrottledUpdater getInstance() {
        // Lazily creates the shared instance; clears and resetInstance null it so the next call
        // builds a fresh one.
        return clearInstance == null ? clearInstance = new ThrottledUpdater() : clearInstance;
    }

    public static void clears() {
        clearInstance = null;
    }

    public static void resetInstance() {
        clearInstance = null;
    }

    public static void initStatics() {}

    private static ThrottledUpdater clearInstance;
    public DelayedFetchTask index;
    public boolean enabled = false;
    public TextReceiver receiver;
    private long lastTime = 0L;
    public GcReleaseTask pageId = new GcReleaseTask(ImageCache.updateQueue, this, 8000, null, 1, GameScreen.logoImage - Layout.margin + 1);
    public GcReleaseTask listIndex = new GcReleaseTask(ImageCache.idleQueue, this, 8001, null, GameScreen.frameRate - 53, GameScreen.logoImage - Layout.margin + 1);
    public GcReleaseTask extraTimer = null;
    public String text;

    static {
        Static.regClass(15);
        cinitclone();
    }

    public static void cinitclone() {
        Preloader.load(6);
        initStatics();
    }
}

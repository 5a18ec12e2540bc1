/*
 * Holds a single shared input box and two delayed tasks, and forwards the entered text to a
 * sender. `setText` arms the updater by marking it pending, and one overload also stores a sender.
 * The delayed tasks are built with this object as their sink, so they call back into `handle` with
 * codes 8000 and 8001. Code 8000 posts the box's text together with the stored text at most once
 * per second, then empties the box. Code 8001 clears the box and flushes the sender if the box
 * ends up empty.
 */
package app;

public final class ThrottledUpdater implements ObjectSink {

    private static ThrottledUpdater instance;

    /**
     * Time in milliseconds of the last post under code 8000; starting at 0 lets the first post
     * through at once.
     */
    private long        lastTime;
    public InputBox     fetchTask;
    public MessageSender cleanupTask;
    public DelayedFetchTask label;
    public String       text;
    public DelayedFetchTask timeoutTask;
    public DelayedFetchTask flushTask;
    public boolean      pending;

    static {
        Static.regClass(15);
        cinitclone();
    }

    protected ThrottledUpdater() {
        pending = false;
        lastTime = 0L;
        // The ids 8000 and 8001 given to these tasks are the `what` values that `handle` switches
        // on.
        timeoutTask = new DelayedFetchTask(TaskState.SENDING, this, 8000, null, 1,
            GameState.currentTick - Metrics.tickOffset + 1);
        flushTask = new DelayedFetchTask(TaskState.FLUSHING, this, 8001, null,
            GameState.tickLimit - 53,
            GameState.currentTick - Metrics.tickOffset + 1);
        label = null;
        fetchTask = new InputBox();
        fetchTask.pageId = decodeString("");
        fetchTask.index = 16;
        GameState current = GameState.current;
        fetchTask.width = Display.main.getWidth() - 32;
        fetchTask.offset = Metrics.lineHeight + 2;
        fetchTask.active = true;
        fetchTask.setLimit(40);
    }

    public static void cinitclone() {
        Bootstrap.init(6);
        ensureInit();
    }

    /**
     * The sender is stored and pending is set only when the box already has text and no overlay is
     * shown; otherwise any earlier sender stays in place.
     */
    public final void setText(int index, MessageSender sender, String text) {
        flushTask.state = TaskState.IDLE;
        this.text = text;
        this.fetchTask.setIndex(index);
        if (!this.fetchTask.getText().equals("") && GameState.overlay == null) {
            cleanupTask = sender;
            pending = true;
        }
        this.fetchTask.text = text;
    }

    public final void setText(String url) {
        flushTask.state = TaskState.IDLE;
        this.text = url;

        if (GameState.overlay == null) {
            pending = true;
            if (GameState.focused) {
                fetchTask.refresh();
            }
        }
        fetchTask.text = url;
    }

    public static void clearInstance(){
        instance = null;
    }

    @Override
    public final void handle(int what, Object obj) {
        switch(what) {
            case 8000:
                if (cleanupTask != null) {
                    long currentTime = System.currentTimeMillis();
                    // send at most once per second
                    if (currentTime - lastTime < 1000L) {
                        return;
                    }
                    // The timestamp is updated before posting, so the one-second window starts
                    // even if the post fails.
                    lastTime = currentTime;
                    cleanupTask.post(this.fetchTask.getText(), text);
                    this.fetchTask.setText("");
                    flushTask.state = TaskState.IDLE;
                    return;
                }
                break;
            case 8001:
                fetchTask.clear();
                // Pending is cleared only when `clear()` has left the box empty.
                if (fetchTask.getText().equals("")) {
                    pending = false;
                    cleanupTask.flush();
                }
                break;
            default:
                break;
        }
    }

    public static void ensureInit() {
    }

    public static ThrottledUpdater getInstance() {
        // Created lazily on the first call; `clearInstance` or `clears` drops it, so the next call
        // builds a fresh one.
        return instance == null ? (instance = new ThrottledUpdater()) : instance;
    }

    private static String decodeString(String s) {
        char ac[] = s.toCharArray();
        for (int i = 0; i < ac.length; i++) {
            // Each char is XORed with 86 + 22*i, so index 2 uses 130; applying the same loop twice
            // restores the input.
            ac[i] ^= 86 + i * 22;
        }
        return new String(ac);
    }

    /**
     * Events are dropped while nothing is pending.
     */
    public final void enable(InputEvent ymlHref){
        if (pending) {
            fetchTask.processEvent(ymlHref);
        }
    }

    public static void clears() {
        instance = null;
    }
}

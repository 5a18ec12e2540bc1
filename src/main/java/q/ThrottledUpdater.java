/*
 * Lazily creates and holds one shared instance that owns a DelayedFetchTask and two Particle
 * controls, which report back to handleMessage with ids 8000 and 8001. The setText overloads store
 * the text, mark the updater dirty when no blocker is active, and set the task's fetched value.
 * update forwards to the task only while dirty. Message 8000 gives the listener the task's current
 * text and the stored text, then empties the task; message 8001 clears the task and, if it ends up
 * empty, clears dirty and asks the listener to fetch.
 */
package q;

public final class ThrottledUpdater implements ObjectSink {
    private static ThrottledUpdater clearInstance;
    public Particle timer;
    public Particle retry;
    public DelayedFetchTask task;
    public UpdateListener listener;
    public String text;
    public Particle pending;
    public boolean dirty;
    private long lastTime;

    static {
        Static.regClass(15);
        initClasses();
    }

    protected ThrottledUpdater() {
        super();
        pending = null;
        lastTime = 0L;
        dirty = false;
        // Both particles pass this object as their sink, and their ids 8000 and 8001 are the cases
        // handleMessage switches on.
        timer = new Particle(StringConstants.label, this, 8000, null, 1, AppState.width - Layout.leftMargin + 1);
        retry = new Particle(StringConstants.retryLabel, this, 8001, null, AppState.height - 53, AppState.width - Layout.leftMargin + 1);
        task = new DelayedFetchTask();
        task.initialText = decryptString("");
        task.index = 16;
        AppState state = AppState.current;
        task.pageId = Screen.instance.getSize() - 32;
        task.spacing = Layout.lineSpacing + 2;
        task.active = true;
        task.updateText(40);
    }

    public static void initClasses() {
        ClassRegistry.register(6);
        initClassesHelper();
    }

    public final void setText(final int n, final UpdateListener listener, final String text) {
        retry.label = StringConstants.resetLabel;
        this.text = text;
        task.setMode(n);
        // The listener is replaced and dirty is set only when the task holds non-empty text and no
        // blocker is active, so an empty task keeps the previous listener.
        if (!task.getText().equals("") && AppState.blocker == null) {
            this.listener = listener;
            dirty = true;
        }
        task.fetched = text;
    }
    
    public final void setText(final String text) {
        retry.label = StringConstants.resetLabel;
        this.text = text;
        // Unlike the three-argument overload, this one neither checks the task's text nor replaces
        // the listener.
        if (AppState.blocker == null) {
            dirty = true;
            if (AppState.autoRefresh) {
                task.refresh();
            }
        }
        // fetched is set even when a blocker stops dirty from being set.
        task.fetched = text;
    }
    
    public static void resetInstance() {
        clearInstance = null;
    }

    public final void handleMessage(final int n, final Object o) {
        switch (n) {
            default: {
                break;
            }

            case 0x1F41: { //(8001)
                task.clear();
                // Updating stops and the listener is asked to fetch only if clearing leaves the
                // task empty.
                if (task.getText().equals("")) {
                    dirty = false;
                    if (listener != null) {
                        listener.fetch();
                    }
                }
                break;
            }

            case 0x1F40: { //(8000)
                if (listener != null) {
                    final long currentTimeMillis;
                    // ignore messages arriving less than a second after the last one
                    if ((currentTimeMillis = System.currentTimeMillis()) - lastTime < 1000L) {
                        return;
                    }
                    lastTime = currentTimeMillis;
                    listener.update(task.getText(), this.text);
                    task.setText("");
                    retry.label = StringConstants.resetLabel;
                    break;
                }
                break;
            }
        }
    }
    
    public static void initClassesHelper() {
    }

    public static ThrottledUpdater getInstance() {
        // Both resetInstance and clears drop the reference, so the next call builds a fresh
        // instance with new particles and task.
        return (clearInstance == null) ? (ThrottledUpdater.clearInstance = new ThrottledUpdater()) : ThrottledUpdater.clearInstance;
    }

    // XOR each character with a position-dependent key
    private static String decryptString(final String s) {
        final char[] charArray = s.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            charArray[i] ^= 86 + i * 22;
        }
        return new String(charArray);
    }

    public final void update(final UpdateContext context) {
        // While dirty is false the task receives no updates.
        if (dirty) {
            task.update(context);
        }
    }
    
    public static void clears() {
        clearInstance = null;
    }
}

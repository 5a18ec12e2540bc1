/*
 * Lazily created singleton that links a text-entry task to two GcReleaseTask controls and reacts
 * to their events by tag. open and setText store the text, mark the updater dirty only when no
 * screen focus exists, and copy the text onto the task. setPending forwards the owner only while
 * dirty. Tag 8000 submits the task's text to the current ClampedSelectTask, while tag 8001 flushes
 * the task and resets state once its text is empty.
 */
package app.ui4;

public final class ThrottledUpdater implements ObjectSink {

    private static ThrottledUpdater clearInstance;

    public DelayedFetchTask task;
    public boolean dirty = false;
    public ClampedSelectTask selectTask;
    private long lastRunMillis = 0;
    public GcReleaseTask gcTask;
    public GcReleaseTask pageTask;
    public GcReleaseTask extraTask = null;
    public String text;

    protected ThrottledUpdater() {
        // Both controls register this instance as their sink with tags 8000 and 8001, the values
        // handle switches on.
        gcTask = new GcReleaseTask(Icons.primary, this, 8000,
                null, 1,
                Screen.width - Layout.panelWidth
                        + 1);
        pageTask = new GcReleaseTask(Icons.secondary, this, 8001,
                null,
                Screen.height
                        - 53,
                Screen.width - Layout.panelWidth
                        + 1);
        task = new DelayedFetchTask();
        task.caption = decode("");
        task.index = 16;
        Screen current = Screen.current;
        task.listIndex = Renderer.instance.getHeight()
                - 32;

        task.offset = Layout.rowY
                + 2;
        task.dirty = true;
        task.setPosition(40);
    }

    public final void open(int age,
            ClampedSelectTask owner,
            String title) {
        pageTask.icon = Icons.standard;
        text = title;

        task.update(age);
        // The owner is kept only when the updated text is non-empty and nothing has focus,
        // otherwise any earlier selectTask stays in place.
        if ((!task.getText().equals("")) &&
                Screen.focus == null) {
            selectTask = owner;
            dirty = true;
        }
        task.text = title;
    }

    public final void setText(String text) {
        pageTask.icon = Icons.standard;
        this.text = text;
        if (Screen.focus == null) {
            dirty = true;
            if (Screen.active) {
                task.activate();
            }
        }
        task.text = text;
    }

    public static void clearStatic() {
        clearInstance = null;
    }

    public final void handle(int tag,
            Object v) {
        switch (tag) {
        case 8000:
            if (selectTask != null) {
                long now;
                // submit at most once per second
                if ((now = System.currentTimeMillis()) - lastRunMillis < 1000L) {
                    return;
                }
                // The timestamp moves only when a submit passes, so events at 0 ms and 600 ms
                // submit once, and one at 1000 ms submits again.
                lastRunMillis = now;

                selectTask.submit(task.getText(), text);
                // Emptying the text here lets a later 8001 event clear dirty and cancel the select
                // task.
                task.setText("");
                pageTask.icon = Icons.standard;
            }
            break;
        case 8001:
            task.flush();
            if (task.getText().equals("")) {
                dirty = false;
                if (selectTask != null) {
                    selectTask.cancel();
                }
            }
            break;
        }
    }

    public static void cinitclone() {
        Loader.init(6);
        initStatics();
    }

    public static void initStatics() {}

    static {
        Static.regClass(15);
        cinitclone();
    }

    /**
     * clearStatic and clears both drop the instance, so the next call builds a fresh one with new
     * controls.
     */
    public static ThrottledUpdater getInstance() {
        return (clearInstance == null)
                ? (clearInstance = new ThrottledUpdater())
                : clearInstance;
    }

    // XORs each char with a position-dependent key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= 86 + i * 22;
        }
        return new String(chars);
    }

    public final void setPending(Surface owner) {
        if (dirty) {
            task.setPending(owner);
        }
    }

    public static void clears() {
        clearInstance = null;
    }
}

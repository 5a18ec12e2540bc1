/*
 * A lazily created single Dispatcher owns a text box and two DelayedFetchTask objects that are
 * given this object as their sink, with message ids 8000 and 8001. setTask and setText set the
 * caption and label and raise the pending flag, and postIfPending forwards events to the text box
 * only while that flag is up. handleMessage treats 8000 as a submit that hands the text and label
 * to the listener, at most once per second. It treats 8001 as a release that, when the box is
 * empty, clears pending and cancels the listener's tasks.
 */
package c;

public final class Dispatcher implements ObjectSink {
    private static Dispatcher instance;
    public TextBox input;
    public boolean pending = false;
    public TaskHandler listener;
    private long lastMillis = 0;
    /**
     * Id 8000 is routed back into handleMessage as the submit case.
     */
    public DelayedFetchTask gcTask = new DelayedFetchTask(Texts.SEND,
            this, 8000, null, 1,
            Screen.height - Layout.barHeight + 1);
    /**
     * Id 8001 is routed back into handleMessage as the release case.
     */
    public DelayedFetchTask timer = new DelayedFetchTask(Texts.BACK,
            this, 8001, null,
            Screen.width - 53,
            Screen.height - Layout.barHeight + 1);
    public DelayedFetchTask pollTask = null;
    public String label;

    static {
        Static.regClass(15);
        cinitclone();
    }

    protected Dispatcher() {
        input = new TextBox();
        input.title = decode("");
        input.x = 16;
        Screen screen = Screen.instance;
        input.width = Viewport.main.getWidth() - 32;
        input.y = Layout.top + 2;
        input.visible = true;
        input.setLimit(40);
    }

    public static void cinitclone() {
        Loader.load(6);
        clearInstance();
    }

    public final void postIfPending(Event event) {
        if (pending) {
            input.process(event);
        }
    }

    /**
     * The listener and pending flag change only when the box already has text and Screen.target is
     * null; otherwise any earlier listener stays in place.
     */
    public final void setTask(int i, TaskHandler handler, String s) {
        timer.label = Texts.CLEAR;
        label = s;
        input.setConstraints(i);
        if (!input.getText().equals("") && Screen.target == null) {
            listener = handler;
            pending = true;
        }
        input.caption = s;
    }

    public final void setText(String s) {
        timer.label = Texts.CLEAR;
        label = s;
        if (Screen.target == null) {
            pending = true;
            if (Screen.ready) {
                input.cancel();
            }
        }
        input.caption = s;
    }

    public static void clearInstance() {
    }

    /**
     * After clearCache or clears sets the field to null, the next call builds a fresh Dispatcher.
     */
    public static Dispatcher getInstance() {
        return instance == null ? (instance = new Dispatcher())
                : instance;
    }

    // Reverses the XOR obfuscation applied to string literals.
    private static String decode(String s) {
        char[] achar = s.toCharArray();
        for (int i = 0; i < achar.length; i++) {
            achar[i] ^= 0x56 + (i * 0x16);
        }
        return new String(achar);
    }

    public static void clearCache() {
        instance = null;
    }

    public final void handleMessage(int i, Object object) {
        switch (i) {
            case 8000:
                if (listener != null) {
                    long l;
                    // Ignore repeated submits within one second.
                    if ((l = System.currentTimeMillis()) - lastMillis < 1000L) {
                        return;
                    }
                    lastMillis = l;
                    // The text is read before the box is reset, so the listener gets what was
                    // typed.
                    listener.schedule(input.getText(), label);
                    input.setLabel("");
                    timer.label = Texts.CLEAR;
                    return;
                }
                break;

            case 8001:
                input.release();
                // Pending is cleared only when the box is empty after release.
                if (input.getText().equals("")) {
                    pending = false;
                    if (listener != null) {
                        listener.cancelAll();
                    }
                }
                break;

            default:
                break;
        }
    }

    public static void clears() {
        instance = null;
    }
}

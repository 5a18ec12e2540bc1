/*
 * Keeps one shared updater that owns a text input and two DelayedFetchTask fields built with ids
 * 8000 and 8001, the same numbers handleEvent switches on. update and setText store the given text
 * in both the field and the input, and mark the updater dirty only while no dialog is active.
 * onChange passes input events to the input only while dirty. Event 8000 hands the input text and
 * the stored text to the listener and empties the input. Event 8001 deletes one character, and
 * once the input is empty it clears dirty and notifies the listener.
 */
package d;

public final class ThrottledUpdater implements ObjectSink {
    public String text;
    public TextListener listIndex;
    public TextInput index;

    private static final int INTERVAL = 8000;
    private static final int START_VALUE = 86;

    /**
     * Built lazily by getInstance; clearTimer and clears both null it, so the next getInstance
     * call builds a new instance.
     */
    private static ThrottledUpdater clearInstance;
    public DelayedFetchTask timer = new DelayedFetchTask(Style.primary, this, INTERVAL, null, 1,
            Screen.width - Layout.buttonWidth + 1);
    public DelayedFetchTask labelTimer = new DelayedFetchTask(Style.secondary, this, 8001, null,
            Screen.height - 53, Screen.width - Layout.buttonWidth + 1);
    /**
     * Gates onChange; set by update or setText while no dialog is active, reset when an 8001 event
     * leaves the input empty.
     */
    public boolean dirty = false;
    /**
     * Starting at zero lets the first 8000 event pass the one-second check.
     */
    private long lastTime = 0L;
    public DelayedFetchTask logoImage = null;

    static {
        Static.regClass(15);
        cinitclone();
    }

    protected ThrottledUpdater() {
        index = new TextInput();
        index.prompt = decode("");
        index.maxLength = 16;
        Screen screen = Screen.current;
        index.width = Viewport.main.getWidth() - 32;
        index.height = Layout.fontHeight + 2;
        index.active = true;
        index.setInputMode(40);
    }

    public static void cinitclone() {
        Bootstrap.prepare(6);
        decodeStatic();
    }

    // XOR-decodes a string with a key that grows with the character position
    private static String decode(String s) {
        char c[] = s.toCharArray();
        for (int i = 0; i < c.length; i++)
            c[i] = (char) (c[i] ^ (START_VALUE + i * 22));
        return new String(c);
    }

    public static ThrottledUpdater getInstance() {
        if (clearInstance == null) {
            clearInstance = new ThrottledUpdater();
        }
        return clearInstance;
    }

    /**
     * The emptiness check runs before the input text is replaced, so it tests the previous
     * content; if that was empty or a dialog is open, the old listener is kept.
     */
    public final void update(int j, TextListener i, String s) {
        labelTimer.state = Style.idle;
        text = s;
        index.setType(j);

        if (!index.getText().equals("")) {
            if (Screen.activeDialog == null) {
                listIndex = i;
                dirty = true;
            }
        }

        index.text = s;
    }

    public final void setText(String s) {
        labelTimer.state = Style.idle;
        text = s;

        if (Screen.activeDialog == null) {
            dirty = true;

            if (Screen.autoFocus) {
                index.focus();
            }
        }

        index.text = s;
    }

    public static void clearTimer() {
        clearInstance = null;
    }

    public static void clears() {
        clearInstance = null;
    }

    public final void handleEvent(int i, Object j) {
        switch (i) {
        case INTERVAL:
            // With no listener this falls through to break and does nothing. A throttled trigger
            // returns before the input is emptied, so its text survives; triggers at 5000 and 5600
            // ms pass only the first, since 600 < 1000.
            if (listIndex != null) {
                long now = System.currentTimeMillis();
                // ignore repeated triggers within one second
                if ((now - lastTime) < 1000L) {
                    return;
                }
                lastTime = now;

                listIndex.onText(index.getText(), text);
                index.setText("");
                labelTimer.state = Style.idle;
                return;
            }
            break;
        case 8001:
            // Each 8001 event removes one character; only the event that leaves the input empty
            // resets dirty and calls onCleared.
            index.deleteChar();
            if (index.getText().equals("")) {
                dirty = false;
                if (listIndex != null) {
                    listIndex.onCleared();
                }
            }
            break;
        default:
            break;
        }
    }

    public final void onChange(InputEvent il) {
        if (dirty) index.handle(il);
    }

    public static void decodeStatic() {
    }

}

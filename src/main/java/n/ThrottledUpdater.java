package n;

public final class ThrottledUpdater implements Callback {

    protected ThrottledUpdater() {
        // getInstance is the path that builds this; the task gets its fields set here and its
        // limit of 40 applied last.
        task = new DelayedFetchTask();
        task.label = decodeText("");
        task.index = 16;
        GameScreen screen = GameScreen.current;
        task.listIndex = ImageCache.logoImage.getWidth() - 32;
        task.offset = Layout.spacing + 2;
        task.dirty2 = true;
        task.setLimit(40);
    }
    
    // Reverses the position-dependent XOR applied to embedded strings.
    private static String decodeText(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Java precedence makes the key i * 22 + 86, so index 0 uses 86, index 1 uses 108 and
            // index 2 uses 130; applying the same XOR again restores the input.
            chars[i] = (char)(chars[i] ^ i * 22 + 86);
        }
        return new String(chars);
    }


    static {
        // Runs once when the class loads, before any getInstance call; registration comes before
        // cinitclone.
        Static.regClass(15);
        cinitclone();
    }


    public TextListener listener;
    public boolean enabled = false;
    /**
     * Starting at 0 lets the first 8000 message pass the one-second check, since the current time
     * minus 0 far exceeds 1000.
     */
    private long lastRun = 0L;
    /**
     * Both timers pass this object as the callback, so handleMessage receives 8000 from timer and
     * 8001 from resetTimer.
     */
    public MessageHandler timer = (
        new MessageHandler(
            TimerGroup.primary,
            this,
            8000,
            null,
            1,
            GameScreen.width - Layout.margin + 1
        )
    );
    public MessageHandler resetTimer = (
        new MessageHandler(
            TimerGroup.secondary,
            this,
            8001,
            null,
            GameScreen.height - 53,
            GameScreen.width - Layout.margin + 1
        )
    );
    public MessageHandler handler = null;

    private static ThrottledUpdater instance;

    public String text;
    public DelayedFetchTask task;
    
    
    public static void cinitclone() {
        GcTask.regClass(6);
        initialize();
    }

    public static void initialize() {
    }

    public final void handleMessage(int message, Object data) {
        switch (message) {
            case 8000:
                if (listener != null) {
                    // At most one delivery per second.
                    long now = System.currentTimeMillis();
                    // If the last delivery was at 5000 ms, a message at 5600 is dropped and
                    // lastRun stays 5000; a message at 6000 is delivered.
                    if (now - lastRun < 1000L) {
                        return;
                    }
                    lastRun = now;
                    
                    listener.onDone(task.getText(), text);
                    // Clearing the task text means the next 8001 tick can find it empty and switch
                    // updates off.
                    task.setText("");
                    handler.group = TimerGroup.finished;
                    return;
                }
                break;
            case 8001:
                task.tick();
                if (task.getText().equals("")) {
                    // Turning enabled off makes dispatch ignore particles until begin or setText
                    // turns it on again.
                    enabled = false;
                    if (listener != null) {
                        listener.onCleared();
                    }
                }
                break;
            default:
                break;
        }
    }

    public final void dispatch(Particle particle) {
        if (enabled)
            task.attach(particle);
    }

    public static void clears() {
        instance = null;
    }
    
    public final void begin(int i, TextListener listener, String child) {
        handler.group = TimerGroup.finished;
        
        this.text = child;
        this.task.resetFields(
                i
        );
        
        // The check reads the text left by resetFields, so assigning task.text afterwards does not
        // affect it; if the check fails, the earlier listener stays.
        if (!this.task.getText().equals("") && GameScreen.logoImage == null) {
            this.listener = listener;
            this.enabled = true;
        }
        this.task.text = child;
    }
    

    public final void setText(String s) {
        handler.group = TimerGroup.finished;
        this.text = s;
        
        if (GameScreen.logoImage == null) {
            this.enabled = true;
            
            if (GameScreen.focused) {
                this.task.refresh();
            }
        }
        this.task.text = s;
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * Builds a new instance on the first call, or after clears or clearInstance has set the cached
     * instance to null.
     */
    public static ThrottledUpdater getInstance() {
        return instance == null
                ? (instance = new ThrottledUpdater())
                : instance;
    }

}

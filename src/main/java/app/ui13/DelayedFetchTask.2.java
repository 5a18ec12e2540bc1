package app.ui13;

/// Form screen with seven text inputs, a scroll bar and a confirm button.
public final class DelayedFetchTask extends GcReleaseTask implements ObjectSink {
    
    /// Scroll state of the form.
    public MultiFlags sink = new MultiFlags();
    
    /// The most recently created instance of the class.
    public static DelayedFetchTask instance;
    
    /// Left edge of the frame.
    private int listIndex;
    
    /// Top edge of the frame.
    private int index;
    
    /// Width of the frame.
    private int pageId;
    
    /// Width of each text input.
    private int count;
    
    /// Left edge of each text input.
    private int limit;
    
    /// Height of the frame.
    private int delay;
    
    /// Index of the selected row.
    private int hits;
    
    /// The text inputs of the form.
    private GcTask[] tasks = new GcTask[7];
    
    /// Captions drawn above the rows; the last one is drawn with a different font.
    private String[] names = {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode("")
    };
    
    /// Initial text of each input.
    private String[] labels = {
        decode(""),
        decode(""),
        decode(""),
        "",
        decode(""),
        decode(""),
        decode(""),
        ""
    };

    static {
        Static.regClass(51);
        cinitclone();
    }

    /// Initializes a new instance of the class.
    public DelayedFetchTask() {
        instance = this;
        listIndex = MainCanvas.centerX - 100;
        index = 10;
        pageId = 200;
        delay = MainCanvas.height - 40;
        count = pageId - 40;
        limit = MainCanvas.centerX - count / 2;
        for (int i = 0; i < tasks.length; i++) {
            tasks[i] = new GcTask();
            tasks[i].name = names[i];
            tasks[i].x = limit;
            tasks[i].y = (i + 1) * 50;
            tasks[i].w = count;
            tasks[i].h = GcReleaseTask.lineHeight + 2;
            tasks[i].enabled = false;
            tasks[i].init(3);
            tasks[i].setText(labels[i]);
            if (i == 0)
                tasks[i].enabled = true;
        }
        // Action id 1 is handled in apply.
        button = new Button(Texts.caption, this, 1, null);
    }

    /// Initializes static items of the class.
    public static void cinitclone() {
        Registry.init(9);
        clearStatics();
    }
    
    /// Draws the form.
    public final void run(Painter g) {
        g.setColor(0);
        g.fillRect(0, 0, MainCanvas.width, MainCanvas.height);
        MainCanvas.drawBackground(g);
        WindowFrame.draw(listIndex, index, pageId, delay, g);
        Fonts.title.drawString(g, Texts.caption, MainCanvas.centerX, index + 10, 2);
        sink.setup(names.length, 50, listIndex, index + 25, pageId, delay - 25, true, 0);
        sink.draw(g, listIndex, index + 25, pageId, delay - 25);
        for (int i = 0; i < names.length; i++) {
            if (i != names.length - 1) {
                Fonts.label.drawString(g, names[i], MainCanvas.centerX, (i + 1) * 50 - 13, 2);
            } else {
                Fonts.hint.drawString(g, names[i], MainCanvas.centerX, (i + 1) * 50 - 13, 2);
            }
        }
        for (int i = 0; i < tasks.length; i++) {
            tasks[i].paint(g);
        }
        super.run(g);
    }

    /// Clears the static instance.
    public static void resetInstance() {
        instance = null;
    }

    /// Updates internal state.
    public final void update() {
        super.update();
        // Advances the background counter and wraps it.
        if (++App.time > MainCanvas.width * 3 + 100)
            App.time = 100;
        for (int i = 0; i < tasks.length; i++) {
            tasks[i].update();
        }
        new ScanState();
        ScanState state = sink.get();
        // Follows the scroll bar while it is being used.
        if (state.ready || state.dirty)
            hits = (byte) state.index;
        sink.decide();
        if (hits == -1)
            for (int i = 0; i < tasks.length; i++) {
                tasks[i].enabled = false;
            }
    }

    /// Handles key and pointer input.
    public final void tick() {
        // Keys 2 and 8 move the selection up and down, wrapping around.
        if (MainCanvas.keys[2]) {
            hits--;
            if (hits < 0)
                hits = names.length;
            sink.move(hits * sink.scale);
        }
        else if (MainCanvas.keys[8]) {
            hits++;
            if (hits > names.length)
                hits = 0;
            sink.move(hits * sink.scale);
        }
        if (MainCanvas.keys[2] || MainCanvas.keys[8]) {
            MainCanvas.resetInput();
            for (int i = 0; i < tasks.length; i++) {
                tasks[i].enabled = false;
            }
            if (hits < tasks.length)
                tasks[hits].enabled = true;
            sink.move(hits * sink.scale);
        }
        // Selects the input under the pointer.
        if (MainCanvas.pointerIn(listIndex, index, pageId, delay) && MainCanvas.tapped) {
            for (int i = 0; i < tasks.length; i++) {
                if (MainCanvas.pointerIn(tasks[i].x, tasks[i].y, tasks[i].w, tasks[i].h))
                    hits = i;
            }
            for (int i = 0; i < tasks.length; i++) {
                tasks[i].enabled = i == hits;
            }
        }
        super.tick();
        MainCanvas.resetInput();
    }

    /// Passes a key code to the focused input.
    public final void draw(int index) {
        super.draw(index);
        for (int i = 0; i < tasks.length; i++) {
            if (tasks[i].enabled)
                tasks[i].draw(index);
        }
    }

    /// Handles the button action.
    public final void apply(int type, Object source) {
        switch (type) {
            case 1:
                // Passes the text of all inputs on.
                DataStore.get().fetch(tasks[0].text(), tasks[1].text(), tasks[2].text(), tasks[3].text(), tasks[4].text(), tasks[5].text(), tasks[6].text());
                MainCanvas.formOpen = false;
                App.get().text();
                break;
            default:
                break;
        }
    }

    public static void clearStatics() {}

    public final void refresh() {
        super.refresh();
        sink.clear();
    }

    /// XOR-decodes an embedded string.
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] ^= 52 + i * 27;
        }
        return new String(cs);
    }

    public static void clears() {
        instance = null;
    }

}

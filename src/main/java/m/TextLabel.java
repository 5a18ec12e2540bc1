/*
 * Shows a timed text bubble above a Handler and, for text with several lines, steps through the
 * lines one bubble at a time. setText splits the text on newlines and builds the first label
 * through create, which wraps the text, links the label to its owner through owner.level and adds
 * it to the overlays. For multi-line text the current label is kept in the static
 * TimeWindowSleeper together with the line array, and each event 8000 replaces it with a label for
 * the next line. Each update copies the owner's position, counts down the label's timer and
 * removes the label once its time runs out or owner.level no longer points to it.
 */
package m;

public final class TextLabel extends atlas implements EventListener {

    public static TextLabel TimeWindowSleeper;
    public TimedEvent event;
    /**
     * Update ticks left to live; the label is removed on the update where this is 0, which
     * includes a label created with 0.
     */
    private int timer;
    private int text = 100;
    /**
     * Set to 7 by create and lowered by one per update down to 1, so the bubble slides 6 pixels up
     * after it appears.
     */
    private int offset;
    private int headroom;
    private String[] instance;
    private int index;
    private int dirty3;
    private int dirty4;
    private Handler owner;
    private String[] enabled2;

    static {
        Static.regClass(14);
        cinitclone();
    }

    public static void cinitclone() {
        ClassRegistry.register(35);
        initStatics();
    }

    public static void initStatics() {
    }

    // Event 8000 advances a multi-line message to its next line
    public final void onEvent(int n, Object enabled) {
        if (n == 8000 && TimeWindowSleeper != null) {
            int enabledIndex = TimeWindowSleeper.index;
            // After the last line, clearing owner.level makes the current label remove itself on
            // its next update.
            if (++enabledIndex >= TimeWindowSleeper.enabled2.length) {
                TimeWindowSleeper.owner.level = null;
                TimeWindowSleeper = null;
            } else {
                // create points owner.level at the new label, so the previous label drops itself
                // on its next update.
                final TextLabel label = create(TimeWindowSleeper.enabled2[enabledIndex], TimeWindowSleeper.timer, TimeWindowSleeper.owner);
                label.index = enabledIndex;
                label.enabled2 = TimeWindowSleeper.enabled2;
                label.event = TimeWindowSleeper.event;
                TimeWindowSleeper = label;
            }
        }
    }

    public static void clearInstance() {
        TimeWindowSleeper = null;
    }

    public static void setText(final String s, final Handler owner) {
        final String[] strings = StringUtil.split(s, "\n", 0);
        if (strings.length == 1) {
            create(strings[0], 1000, owner);
        } else {
            (TimeWindowSleeper = create(strings[0], 1000, owner)).index = 0;
            TimeWindowSleeper.enabled2 = strings;
            TimeWindowSleeper.event = new TimedEvent(Static.dispatcher, TimeWindowSleeper, 8000, null);
        }
    }

    // Follows the owner, counts down and drops the label once it expires or is replaced
    public final void update() {
        if (owner != null) {
            dirty4 = owner.dirty4;
            dirty3 = owner.dirty3;
            // Headroom stays 0 until the first update, so the first paint draws lower.
            headroom = owner.height + 10;
        }
        if (timer > 0) {
            timer--;
        }
        if (offset > 1) {
            offset--;
        }
        if (owner != null && owner.level != null && owner.level != this
                || owner != null && owner.level == null
                || timer == 0) {
            atlas.objects.removeElement(this);
            atlas.overlays.removeElement(this);
        }
    }

    public static TextLabel create(final String ins, final int p, final Handler owner) {
        final TextLabel label = new TextLabel();
        // For example, "Hi" gets a width of 64 and wraps at 54 pixels, unless the 128 setting
        // overrides it.
        if (ins.length() < 10) {
            label.text = 64;
        }
        if (Settings.textLength == 128) {
            label.text = 128;
        }
        label.instance = Fonts.normal.split(ins, label.text - 10);
        label.timer = p;
        label.owner = owner;
        label.dirty4 = owner.dirty4;
        label.dirty3 = owner.dirty3;
        owner.level = label;
        label.offset = 7;
        atlas.overlays.addElement(label);
        return label;
    }

    public final void paint(final Painter p) {
        int x = this.dirty4;
        int y = this.dirty3;
        p.setColor(16777215);
        // Box height is one row more than the line count, leaving space for the mark drawn below
        // the lines.
        p.fillRect(x - this.text / 2 - 1, y - this.headroom - 15 + this.offset - this.instance.length * 12 - 10, this.text + 2, (this.instance.length + 1) * 12 + 1, 12, 12);
        p.setColor(0);
        p.drawRect(x - this.text / 2 - 1, y - this.headroom - 15 + this.offset - this.instance.length * 12 - 10, this.text + 1, (this.instance.length + 1) * 12, 12, 12);
        TextRes.drawString(p, 941, x - 3, y - this.headroom - 15 + this.offset + 2, 0, 17);
        for (int i = 0; i < this.instance.length; ++i) {
            Fonts.small.drawString(p, this.instance[i], x, y - this.headroom - 15 + this.offset + 12 * i - this.instance.length * 12 - 4, 2);
        }
    }

    public static void clears() {
        TimeWindowSleeper = null;
    }

}

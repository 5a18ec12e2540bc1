/*
 * Shows wrapped text in a bubble above an Actor. create registers the bubble with the actor and
 * the active element list, and detach makes it follow its owner and count down. Text containing
 * newlines becomes pages kept in the static instance. A timer posting event 8000 calls onEvent,
 * which builds the next page's bubble, copying the pages and timer to it, and clears owner.bubble
 * after the last page.
 */
package app.ui6;

public final class TextLayout
        extends Element
        implements ValueSink {
    private int width = 100, timeLeft, rise, x, y, offsetY, pageIndex;
    private String[] lines, pages;
    private Actor owner;
    public Timer timer;
    public static TextLayout instance;

    static {
        Static.regClass(14);
        cinitclone();
    }

    public static void cinitclone() {
        Loader.load(35);
        setup();
    }

    public static void setup() {

    }

    /**
     * Works through the static instance rather than this. With pages {"a","b"} and pageIndex 0,
     * line becomes 1 and "b" is shown; the next event gives 2, which ends the sequence.
     */
    public final void onEvent(int i, Object o) {
        if (i == 8000) {
            int line = instance.pageIndex;
            line++;

            if (line >= instance.pages.length) {
                instance.owner.bubble = null;
                instance = null;
                return;
            }
            // create points owner.bubble at the new bubble, so the old bubble's next detach sees
            // bubble != this and removes itself.
            TextLayout b = create(instance.pages[line], instance.timeLeft, instance.owner);
            b.pageIndex = line;
            b.pages = instance.pages;
            b.timer = instance.timer;
            instance = b;
        }
    }

    public static void releaseInstance() {
        instance = null;
    }

    public static void setText(String t, Actor h) {
        String[] strs = Strings.split(t, "\n", 0);

        // A single line gets a 1000-count bubble with no timer and no instance.
        if (strs.length == 1) {
            create(strs[0], 1000, h);
            return;
        }

        // several pages: show them one after another, driven by a timer
        instance = create(strs[0], 1000, h);
        instance.pageIndex = 0;
        instance.pages = strs;
        instance.timer = new Timer(Game.scheduler, instance, 8000, null);
    }

    public final void detach() {
        if (owner != null) {
            x = owner.x;
            y = owner.y;
            offsetY = owner.height + 10;
        }

        if (timeLeft > 0) {
            timeLeft--;
        }

        if (rise > 1) {
            rise--;
        }

        // Removal happens when the owner has moved to another bubble, when the owner cleared its
        // bubble, or when timeLeft has reached zero.
        if ((owner != null && owner.bubble != null && owner.bubble != this) || (owner != null && owner.bubble == null) || timeLeft == 0) {
            Element.shown.removeElement(this);
            Element.active.removeElement(this);
        }
    }

    public static TextLayout create(String text, int duration, Actor h) {
        TextLayout b = new TextLayout();

        // Texts under 10 characters get width 64, but a 128-wide display forces 128 either way;
        // wrapping keeps a 10-pixel margin.
        if (text.length() < 10) {
            b.width = 64;
        }
        if (Display.width == 128) {
            b.width = 128;
        }

        b.lines = Fonts.layout.wrap(text, b.width - 10);

        b.timeLeft = duration;
        b.owner = h;
        b.x = h.x;
        b.y = h.y;
        h.bubble = b;
        // start slightly lower and move up one pixel per tick
        b.rise = 7;
        Element.active.addElement(b);
        return b;
    }

    public final void draw(Painter graphics) {
        int baseX = x;
        int baseY = y;

        graphics.setColor(0xffffff);
        // The box is one line taller than the text, and as rise drops from 7 to 1 the whole bubble
        // moves up 6 pixels.
        graphics.fillRoundRect(baseX - width / 2 - 1, baseY - offsetY - 15 + rise - lines.length * 12 - 10, width + 2, (lines.length + 1) * 12 + 1, 12, 12);
        graphics.setColor(0);
        graphics.drawRoundRect(baseX - width / 2 - 1, baseY - offsetY - 15 + rise - lines.length * 12 - 10, width + 1, (lines.length + 1) * 12, 12, 12);

        Images.draw(graphics, 941, baseX - 3, baseY - offsetY - 15 + rise + 2, 0, 17);

        for (int i = 0; i < lines.length; i++) {
            Fonts.text.drawString(graphics, lines[i], baseX, baseY - offsetY - 15 + rise + i * 12 - lines.length * 12 - 4, 2);
        }
    }

    public static void clears() {
        instance = null;
    }
}

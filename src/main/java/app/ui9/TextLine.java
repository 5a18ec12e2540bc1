/*
 * Shows wrapped text in a rounded bubble above an actor. The bubble slides up as it appears and is
 * dropped from the lists when its countdown ends or the actor's bubble changes. A message with
 * newlines is split into pages. The first page becomes the shared instance, and a MessageTimer
 * sends command 8000 to handleMessage. That call lays out the next page, carries over the page
 * list and timer, and clears the actor's bubble after the last page.
 */
package app.ui9;

public final class TextLine
        extends offset
        implements ValueSlot {

    /**
     * Bubble width in pixels: 100 by default, 64 for titles under 10 characters, and 128 whenever
     * Screen.size is 128, which overrides the 64.
     */
    private int text = 100;
    private int level;
    /**
     * Starts at 7 and drops by one per detach down to 1, lowering every y coordinate in place, so
     * the bubble rises 6 pixels.
     */
    private int dirty2;
    private String[] tags;
    private int x;
    private int y;
    private int offsetY;
    private Actor atlas;
    private int pageIndex;
    private String[] lines;
    public MessageTimer timer;
    public static TextLine instance;

    static {
        Static.regClass(14);
        initStatics();
    }

    public static void initStatics() {
        Painter.regSlot(35);
        onStaticInit();
    }

    public static void onStaticInit() {
    }

    // Timer callback: replaces the current bubble with the next page of the message.
    public final void handleMessage(
            int cmd, Object arg) {
        if (cmd == 8000) {
            int next = instance.pageIndex;
            next++;
            // Past the last page, both the actor's bubble and the shared instance are cleared,
            // which ends paging.
            if (next >= instance.lines.length) {
                instance.atlas.bubble = null;
                instance = null;
                return;
            }
            TextLine tl;
            tl = layout(instance.lines[next], instance.level, instance.atlas);
            tl.pageIndex = next;
            tl.lines = instance.lines;
            tl.timer = instance.timer;
            instance = tl;
        }
    }

    public static void clearInstance() {
        instance = null;
    }

    public static void split(String msg, Actor source) {
        String lines[];
        lines = pageCache.split(msg, "\n", 0);
        // A single page is not stored in instance, so handleMessage never pages it.
        if (lines.length == 1) {
            layout(lines[0], 1000, source);
        } else {
            instance = layout(lines[0], 1000, source);
            instance.pageIndex = 0;
            instance.lines = lines;
            instance.timer = new MessageTimer(Engine.clock, instance, 8000, null);
        }
    }

    public final void detach() {

        if (atlas != null) {
            x = atlas.x;
            y = atlas.y;
            offsetY = atlas.height + 10;
        }

        if (level > 0) {
            level--;
        }

        if (dirty2 > 1) {
            dirty2--;
        }

        // Removed once the actor shows another bubble or none, or the countdown reaches 0.
        if ((atlas != null && atlas.bubble != null && atlas.bubble != this) || atlas != null && atlas.bubble == null || level == 0) {
            offset.list.removeElement(this);
            offset.list2.removeElement(this);
        }

    }

    public static TextLine layout(String title, int duration, Actor parent) {
        TextLine tl = new TextLine();
        if (title.length() < 10) {
            tl.text = 64;
        }
        if (Screen.size == 128) {
            tl.text = 128;
        }
        tl.tags = Fonts.regular.wrap(title, tl.text - 10);
        tl.level = duration;
        tl.atlas = parent;
        tl.x = parent.x;
        tl.y = parent.y;
        parent.bubble = tl;
        tl.dirty2 = 7;
        offset.list2.addElement(tl);
        return tl;
    }

    public final void place(Gfx g) {
        int px = x;
        int py = y;
        g.setColor(0xffffff);
        // Height is (lines+1)*12, so two wrapped lines give a 36-pixel box.
        g.fillRoundRect(px - text / 2 - 1, py - offsetY - 15 + dirty2 - tags.length * 12 - 10, text + 2, (tags.length + 1) * 12 + 1, 12, 12);
        g.setColor(0);
        g.drawRoundRect(px - text / 2 - 1, py - offsetY - 15 + dirty2 - tags.length * 12 - 10, text + 1, (tags.length + 1) * 12, 12, 12);
        Sprites.draw(g, 941, px - 3, py - offsetY - 15 + dirty2 + 2, 0, 17);
        for (int i = 0; i < tags.length; i++) {
            Fonts.regular.draw(g, tags[i], px, py - offsetY - 15 + dirty2 + i * 12 - tags.length * 12 - 4, 2);
        }
    }

    public static void clears() {
        instance = null;
    }
}

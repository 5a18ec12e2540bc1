/*
 * Shows text in a rounded box above an actor. create wraps the string, links the box to the actor
 * through actor.next and adds it to PageStore.activeItems. Each release call follows the actor,
 * counts pos and count down, and drops the box once it is replaced or pos reaches zero. setText
 * keeps a multi-line text in the static pool and schedules event 8000, so handleMessage can swap
 * in the next line.
 */
package app.ui14;

public final class TextBlock extends PageStore implements ObjectSink {

    private int   fontSize = 100;
    private int   pos;
    private int   count;
    private String[] lines;
    private int   index;
    private int   capacity;
    private int   mode2;
    private Actor dirty3;
    private int   hits;
    private String[] enabled2;

    public static TextBlock pool;
    public DelayedEvent level;

    static {
        Static.regClass(14);
        cinitclone();
    }

    public static void cinitclone() {
        Registry.load(35);
        initAll();
    }

    public static void initAll() {
    }

    // Event 8000 moves a multi-line text on to its next line.
    public final void handleMessage(int i, Object o) {

        if (i == 8000) {

            int next = pool.hits;

            // With three parts, hits runs 0, 1, 2 and then 3 ends the sequence; clearing
            // actor.next makes the last box remove itself on its next release.
            if (++next >= pool.enabled2.length) {
                pool.dirty3.next = null;
                pool = null;
                return;
            }

            // The next line gets the current box's remaining pos instead of a fresh 1000, and
            // create repoints actor.next, so the old box sees itself replaced and drops out.
            TextBlock block = create(pool.enabled2[next], pool.pos, pool.dirty3);

            block.hits = next;
            block.enabled2 = pool.enabled2;
            block.level = pool.level;

            pool = block;
        }
    }

    public static void clear() {
        pool = null;
    }

    public static void setText(String s, Actor actor) {

        String[] parts;

        if ((parts = TextUtil.split(s, "\n", 0)).length == 1) {
            create(parts[0], 1000, actor);
        }
        else {
            pool = create(parts[0], 1000, actor);
            pool.hits = 0;
            pool.enabled2 = parts;
            pool.level = new DelayedEvent(Scheduler.instance, pool, 8000, null);
        }
    }

    public final void release() {

        // Follow the actor the text belongs to.
        if (dirty3 != null) {
            index    = dirty3.x;
            capacity = dirty3.y;
            mode2    = dirty3.height + 10;
        }

        if (pos > 0) {
            pos--;
        }

        if (count > 1) {
            count--;
        }

        // The box is removed when the actor now points to another box, when the link was cleared,
        // or when its lifetime pos has run out.
        if ( (dirty3 != null && dirty3.next != null && dirty3.next != this) || (dirty3 != null && dirty3.next == null) || pos == 0) {
            PageStore.drawItems.removeElement(this);
            PageStore.activeItems.removeElement(this);
        }
    }

    public static TextBlock create(String s, int i, Actor actor) {

        TextBlock block = new TextBlock();

        // fontSize is the box width, and the text wraps at 10 pixels less. Strings under 10
        // characters get 64, but a 128-wide screen always uses 128.
        if (s.length() < 10) {
            block.fontSize = 64;
        }

        if (Screen.width == 128) {
            block.fontSize = 128;
        }

        block.lines    = Fonts.layout.wrap(s, block.fontSize - 10);
        block.pos      = i;
        block.dirty3   = actor;
        block.index    = actor.x;
        block.capacity = actor.y;

        actor.next     = block;
        // count falls from 7 to 1 across release calls, which lifts the box 6 pixels as it
        // appears.
        block.count    = 7;

        PageStore.activeItems.addElement(block);

        return block;
    }

    public final void layout(Painter g) {

        int x = index;
        int y = capacity;

        g.setColor(16777215);

        // The box is (lines + 1) * 12 pixels tall and sits mode2 + 15 pixels above the actor's y,
        // plus the text height. mode2 stays 0 until the first release.
        g.fillRoundRect(x - fontSize / 2 - 1, y - mode2 - 15 + count - lines.length * 12 - 10,
                 fontSize + 2, (lines.length + 1) * 12 + 1, 12, 12);

        g.setColor(0);

        g.drawRoundRect(x - fontSize / 2 - 1, y - mode2 - 15 + count - lines.length * 12 - 10,
                fontSize + 1, (lines.length + 1) * 12, 12, 12);

        Sprites.draw(g, 941, x - 3, y - mode2 - 15 + count + 2, 0, 17);

        for (int line = 0; line < lines.length; line++) {
            Fonts.regular.draw(g, lines[line], x, y - mode2 - 15 + count + line * 12 - lines.length * 12 - 4, 2);
        }
    }

    public static void clears() {
        pool = null;
    }
}

/*
 * Shows wrapped text in a bubble above an Actor, following the actor each draw and removing itself
 * when its countdown ends or the actor's speech changes. setText splits text on newlines. For
 * several lines it keeps the shown label in the static instance and creates a Group with
 * Scheduler.queue, that label and message 8000. onMessage then swaps in a label for the next line
 * until the lines run out.
 */
package app.ui4;

public final class TextLabel extends atlas implements ObjectSink{
    private int width=100;
    private int count;
    private int page;

    private String[] parts;
    private int index;

    private int lineHeight;
    private int offset;
    private Actor next;

    private int gap;

    public Group owner;

    private String[] lines;

    public static TextLabel instance;

    static {
        Static.regClass(14);
        cinitclone();
    }

    public static void cinitclone() {
        Bootstrap.init(35);
        resetStatic();
    }

    public static void resetStatic() {
    }

    public final void onMessage(int i, Object arg) {
        if (i == 8000) {
            // advance to the next line of the multi-line message
            int line = instance.gap;
            if (++line >= instance.lines.length) {
                instance.owner.owner = null;
                instance = null;
                return;
            }
            String str = instance.lines[line];
            // The next label inherits the current label's remaining count, not a fresh 1000.
            TextLabel inputHandler = create(str, instance.count, instance.next);
            inputHandler.gap = line;
            inputHandler.lines = instance.lines;
            inputHandler.owner = instance.owner;
            instance = inputHandler;
        }
    }

    public static void clearInstance() {
        instance = null;
    }

    public static void setText(String s, Actor speaker) {
        String[] lines = GameStrings.split(s,"\n", 0);
        // A single line gets no Group and is not stored in instance; it lives for 1000 draw calls.
        if (lines.length == 1) {
            create(lines[0],  1000, speaker);
            return;
        }
        instance = create(lines[0],1000, speaker);
        instance.gap = 0;
        instance.lines = lines;
        // the remaining lines are shown one after another via message 8000
        instance.owner = new Group(Scheduler.queue, instance, 8000, null);
    }

    public final void draw() {
        if (this.next != null) {
            // offset is only set here, so it is 0 until the first draw; the actor's height plus 10
            // lifts the bubble above the actor.
            this.index = this.next.x;
            this.lineHeight = this.next.y;
            this.offset = (this.next.height + 10);
        }
        if (count > 0) {
            count--;
        }
        // page falls from 7 to 1, so the bubble rises by 6 pixels over its first draws.
        if (page > 1) {
            page--;
        }
        // drop the label once its speaker shows another one, shows none, or the time ran out
        if (((this.next != null) && (this.next.speech != null) && (this.next.speech != this)) || ((this.next != null) && (this.next.speech == null)) || (count == 0)) {
            atlas.pool.removeElement(this);
            atlas.active.removeElement(this);
        }
    }

    public static TextLabel create(String text, int type, Actor parent) {
        TextLabel newItem = new TextLabel();
        // Width is 100 by default, 64 for text under 10 characters, and 128 whenever Screen.scale
        // is 128; wrapping uses width minus 10, e.g. 90.
        if (text.length() < 10) {
            newItem.width = 64;
        }
        if (Screen.scale == 128) {
            newItem.width = 128;
        }
        newItem.parts = GraphicsPanel.lineWrapper.wrap(text, newItem.width - 10);
        newItem.count = type;
        newItem.next = parent;
        newItem.index = parent.x;
        newItem.lineHeight = parent.y;
        // Pointing the actor's speech at this label makes any earlier label of that actor drop
        // itself on its next draw.
        parent.speech = newItem;
        newItem.page = 7;
        atlas.active.addElement(newItem);
        return newItem;
    }

    public final void drawLabel(Painter graphics)
    {
        int x=this.index;
        int y=this.lineHeight;
        graphics.setColor(16777215);
        // For two wrapped parts the box is 37 pixels tall with its top 49 pixels above y minus
        // offset plus page.
        graphics.drawRect(x - this.width / 2 - 1, y - this.offset - 15 + this.page - this.parts.length * 12 - 10, this.width + 2, (this.parts.length + 1) * 12 + 1, 12, 12);
        graphics.setColor(0);
        graphics.drawRoundRect(x - this.width / 2 - 1, y - this.offset - 15 + this.page - this.parts.length * 12 - 10, this.width + 1, (this.parts.length + 1) * 12, 12, 12);
        SpriteSheet.drawSprite(graphics, 941, x - 3, y - this.offset - 15 + this.page + 2, 0, 17);
        for (int i = 0; i < this.parts.length; i++) {
            GraphicsPanel.clearSharedText.drawText(graphics, this.parts[i], x, y - this.offset - 15 + this.page + i * 12 - this.parts.length * 12 - 4, 2);
        }
    }



    public static void clears() {
        instance=null;
    }
}

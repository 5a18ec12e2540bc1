/*
 * Shows a speech bubble of word-wrapped text above an Actor and plays multi-line text one line at
 * a time. create builds a bubble, links it to the actor through its bubble field and adds it to
 * CacheBase.cache. On each call, hide follows the actor, counts down the lifetime and slide
 * offset, and unlinks the bubble once it expires or the actor points elsewhere; layout draws it.
 * For multi-line text the static ScheduledTask holds the current bubble, and each timer event
 * replaces it with a bubble for the next line.
 */
package app.ui5;

import app.ui7.ObjectSink;

public final class TextBubble extends CacheBase implements ObjectSink
{
    /**
     * Bubble width in pixels; the text wraps at this width minus 10.
     */
    private int      anchorY      = 100;
    /**
     * Remaining lifetime, counted in hide() calls; reaching 0 removes the bubble.
     */
    private int      baseY;
    /**
     * Vertical offset that starts at 7 and steps down to 1 in hide, so the bubble slides upward as
     * it appears.
     */
    private int      dirty2;
    private String[] instance;
    private int      enabled;
    private int      tags;
    private int      dirty3;
    private Actor    atlas;
    private int      frameDelays;
    private String[] enabled2;
    public TimedEvent        holder;
    public static TextBubble ScheduledTask;

    static
    {
        Static.regClass(14);
        cinitclone();
    }

    public static void cinitclone()
    {
        Bootstrap.mark(35);
        reset();
    }

    public static void reset()
    {
    }

    // Timer callback: replaces the current bubble with the next line of the text
    public final void onEvent(int phase, Object data)
    {
        if (phase == 8000)
        {
            // frameDelays is the index of the line now shown, and enabled2 holds every line.
            int i = ScheduledTask.frameDelays;
            i++;
            if (i >= ScheduledTask.enabled2.length)
            {
                ScheduledTask.atlas.bubble = null;
                ScheduledTask = null;
                return;
            }
            TextBubble next;
            (next = create(ScheduledTask.enabled2[i], ScheduledTask.baseY, ScheduledTask.atlas)).frameDelays = i;
            next.enabled2 = ScheduledTask.enabled2;
            next.holder = ScheduledTask.holder;
            ScheduledTask = next;
        }
    }

    public static void clearRefs()
    {
        ScheduledTask = null;
    }

    // Multi-line text is shown one line at a time, advanced by a timer
    public static void setText(String txt, Actor cb)
    {
        String[] splitStrs;
        // A single line needs no timer or ScheduledTask; the bubble simply lives for 1000 hide()
        // calls.
        if ((splitStrs = TextUtil.split(txt, "\n", 0)).length == 1)
        {
            create(splitStrs[0], 1000, cb);
            return;
        }
        (ScheduledTask = create(splitStrs[0], 1000, cb)).frameDelays = 0;
        ScheduledTask.enabled2 = splitStrs;
        // The event is registered with 8000, the same value onEvent checks before advancing.
        ScheduledTask.holder = new TimedEvent(Engine.timers, ScheduledTask, 8000, null);
    }

    public final void hide()
    {
        if (this.atlas != null)
        {
            // Copying the position on each call keeps the bubble over a moving actor.
            enabled = this.atlas.x;
            tags = this.atlas.y;
            dirty3 = this.atlas.height + 10;
        }
        if (this.baseY > 0)
        {
            baseY--;
        }
        if (this.dirty2 > 1)
        {
            dirty2--;
        }
        // Removed when replaced by another bubble, detached from its owner, or expired
        if ((this.atlas != null && this.atlas.bubble != null && this.atlas.bubble != this) ||
                (this.atlas != null && this.atlas.bubble == null) || this.baseY == 0)
        {
            CacheBase.dirty.removeElement(this);
            CacheBase.cache.removeElement(this);
        }
    }

    public static TextBubble create(String title, int duration, Actor callback)
    {
        TextBubble bubble = new TextBubble();
        // Width is 64 for titles under 10 characters and 100 otherwise, but a 128-pixel-wide
        // screen always uses 128.
        if (title.length() < 10)
        {
            bubble.anchorY = 64;
        }
        if (Device.screenWidth == 128)
        {
            bubble.anchorY = 128;
        }
        bubble.instance = Fonts.main.wrap(title, bubble.anchorY - 10);
        bubble.baseY = duration;
        bubble.atlas = callback;
        bubble.enabled = callback.x;
        bubble.tags = callback.y;
        callback.bubble = bubble;
        bubble.dirty2 = 7;
        CacheBase.cache.addElement(bubble);
        return bubble;
    }

    public final void layout(Gfx g)
    {
        int j = this.enabled;
        int k = this.tags;
        g.setColor(16777215);
        // Each line takes 12 pixels, plus one extra row; for example, two lines give a 37-pixel
        // box whose top is 34 pixels above the tail's y.
        g.fillRoundRect(j - this.anchorY / 2 - 1, k - this.dirty3 - 15 + this.dirty2 - this.instance.length * 12 - 10, this.anchorY + 2, (this.instance.length + 1) * 12 + 1, 12, 12);
        g.setColor(0);
        g.drawRoundRect(j - this.anchorY / 2 - 1, k - this.dirty3 - 15 + this.dirty2 - this.instance.length * 12 - 10, this.anchorY + 1, (this.instance.length + 1) * 12, 12, 12);
        ImageStore.drawImage(g, 941, j - 3, k - this.dirty3 - 15 + this.dirty2 + 2, 0, 17);
        for (int m = 0; m < this.instance.length; m++)
        {
            // Lines step down 12 pixels each from the top of the box.
            Fonts.main.drawString(g, this.instance[m], j, k - this.dirty3 - 15 + this.dirty2 + m * 12 - this.instance.length * 12 - 4, 2);
        }
    }

    public static void clears()
    {
        // Has the same effect as clearRefs.
        ScheduledTask = null;
    }
}

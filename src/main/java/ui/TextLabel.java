/*
 * Shows wrapped text in a bubble above an Actor, following it and expiring after a set number of
 * ticks. create wraps the text, copies the anchor's position and makes the new label the anchor's
 * current one. remove is called per tick to move, count down and drop the label, and layout draws
 * it. Multi-line text is shown one line at a time: addLines builds the first label and a
 * MessageTimer, and each timer message replaces the static head with a label for the next line.
 */
package ui;

public final class TextLabel
extends ResourceBase
implements ObjectSink
{
    /**
     * Bubble width in pixels; text is wrapped to 10 less than this.
     */
    private int  maxWidth = 100;

    /**
     * Remaining lifetime in ticks; the label is dropped when it reaches 0.
     */
    private int  index;

    /**
     * Vertical offset added to the bubble, going from 7 down to 1 so the bubble rises 6 pixels.
     */
    private int  count;

    private String[]  tags;

    private int  enabled;

    private int  posY;

    /**
     * Gap above the anchor, set to its height plus 10 while it is followed.
     */
    private int  keyByte;

    private Actor  next;

    private int lineIndex;

    private String[]  allLines;

    public MessageTimer  text;

    /**
     * Current label of the running multi-line sequence, or null when none is running.
     */
    public static TextLabel head;

    
    
    static
    {
        Static.regClass(14);
        cinitclone();
    }

    
    public static void cinitclone()
    {
        Modules.init(35);
        setup();
    }

    
    public static void setup()
    {
    }

    
    // Shows the next line of a multi-line label each time its timer fires.
    public final void onMessage( int what, Object data)
    {
        if (what == 8000)
        {
            // Every label in a sequence shares one timer, so a timer from a cleared or replaced
            // sequence does nothing here.
            if (head == null || head.text != text)
            {
                return;
            }

            int i1 = head.lineIndex;
            i1++;
            
            if (i1 >= head.allLines.length)
            {
                // Unlinking the anchor freezes the last line's position, so it stays until its own
                // lifetime runs out.
                head.next = null;
                head = null;
                return;
            } 

            TextLabel il;
            
            (il = create(head.allLines[i1], head.index, head.next)).lineIndex = i1;
            il.allLines = head.allLines;
            il.text = head.text;
            
            head = il;
        }
    }

    
    public static void clearHead()
    {
        head = null;
    }
    
    public static void addLines(String s, Actor ill)
    {
        String[] ss;
        
        if ((ss = StringUtil.split(s, "\n", 0)).length == 1)
        {
            create(ss[0], 1000, ill);
        }
        else
        {
            (head = create(ss[0], 1000, ill)).lineIndex = 0;
            head.allLines = ss;
            head.text = new MessageTimer(Game.clock, head, 8000, null);
        } 

    }
    
    // Follows the anchor, counts down the lifetime and drops the label once it expires or is replaced.
    public final void remove()
    {
        if (next != null)
        {
            enabled = next.x;
            posY = next.y;
            keyByte = next.height + 10;
        } 

        if (index > 0)
        {
            index--;
        }
        
        if (count > 1)
        {
            count--;
        }

        // The label is dropped when another label takes the anchor, the anchor loses its label, or
        // the lifetime runs out.
        if ((next != null && next.label != null && next.label != this) || (next != null && next.label == null) || index == 0)
        {
            ResourceBase.active.removeElement(this);
            ResourceBase.atlas.removeElement(this);
        } 
    }
    
    public static TextLabel create(String s, int i, Actor ill)
    {
        TextLabel il = new TextLabel();

        // Short text gets a 64-pixel bubble, but a 128-pixel-wide screen always uses 128.
        if (s.length() < 10)
        {
            il.maxWidth = 64;
        } 
        
        if (Screen.width == 128)
        {
            il.maxWidth = 128;
        } 

        il.tags = Fonts.regular.wrap(s, il.maxWidth - 10);
        il.index = i;
        il.next = ill;
        il.enabled = ill.x;
        il.posY = ill.y;

        ill.label = il;
        il.count = 7;

        ResourceBase.atlas.addElement(il);
        return il;
    }
    
    public final void layout(Painter il)
    {
        int i = enabled;
        int i1 = posY;
        
        il.setColor(0xFFFFFF);

        // With 2 lines and count 7, the box top is y - keyByte - 42 and its height is 36, so it
        // ends at y - keyByte - 6, where the sprite below is drawn.
        il.drawLine(i - maxWidth / 2 - 1, i1 - keyByte - 15 + count - tags.length * 12 - 10, maxWidth + 2,
                (tags.length + 1) * 12 + 1, 12, 12);

        il.setColor(0);

        // The black fill is one pixel narrower and shorter than the white shape, leaving a white
        // edge on the right and bottom.
        il.drawLine(i - maxWidth / 2 - 1, i1 - keyByte - 15 + count - tags.length * 12 - 10, maxWidth + 1,
                (tags.length + 1) * 12, 12, 12);

        Sprites.draw(il, 941, i - 3, i1 - keyByte - 15 + count + 2, 0, 17);
        

        for (int i2 = 0; i2 < tags.length; i2++)
        {
            Fonts.caption.drawString(il, tags[i2], i, i1 - keyByte - 15 + count + i2 * 12 - tags.length * 12 - 4, 2);
        } 
    }
    
    public static void clears()
    {
        head = null;
    }

}

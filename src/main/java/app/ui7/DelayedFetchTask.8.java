/*
 * Runs a form screen with seven single-line text fields in a centred panel, each with a label
 * above it. The constructor lays the fields out and enables only the first. update keeps the
 * fields and scroll list ticking, scroll turns up/down keys or a pointer press into a selected
 * row, and move sends input only to enabled fields. When soft-key command 1 arrives in paint, the
 * seven field texts go to the profile and the app navigates back; the static instance points at
 * the last screen built.
 */
package app.ui7;

public final class DelayedFetchTask
        extends ScanState
        implements Painter
{
    public static DelayedFetchTask instance;
    private int index;
    private int pageId;
    private int listIndex;
    private int target;
    private int dirty;
    private int enabled;
    private int scrollOffset;
    /**
     * One field per row; text0 has eight labels, so the eighth label is drawn without a field
     * under it.
     */
    private ObjectSink[] keys = new ObjectSink[7];
    private String[] text0 = {decrypt(""),
            decrypt(""),
            decrypt(""),
            decrypt(""),
            decrypt(""),
            decrypt(""),
            decrypt(""),
            decrypt("")};
    /**
     * Starting contents for each field, paired by index; the constructor reads only the first
     * seven.
     */
    private String[] text1 = {decrypt(""),
            decrypt(""),
            decrypt(""),
            "",
            decrypt(""),
            decrypt(""),
            decrypt(""),
            ""};
    public ScrollList buffer = new ScrollList();

    static
    {
        Static.regClass(51);
        cinitclone();
    }

    public DelayedFetchTask()
    {
        instance = this;
        // The panel is 200 wide (listIndex) centred on the screen; fields are 40 narrower (160),
        // so enabled = centerX - 80 centres them inside it.
        index = Screen.centerX - 100;
        pageId = 10;
        listIndex = 200;
        target = Screen.height - 40;
        dirty = listIndex - 40;
        enabled = Screen.centerX - dirty / 2;
        for (int i = 0; i < keys.length; i++)
        {
            keys[i] = new ObjectSink();
            keys[i].text = text0[i];
            keys[i].x = enabled;
            // Rows are 50 apart, so field 0 sits at y 50 and its label at 37, 13 above it.
            keys[i].dirty = (i + 1) * 50;
            keys[i].listIndex = dirty;
            keys[i].target = ScanState.rowHeight + 2;
            keys[i].enabled = false;
            keys[i].setInputMode(3);
            keys[i].setText(text1[i]);
            if (i == 0)
            {
                keys[i].enabled = true;
            }
        }
        // The 1 passed here is the command value that paint handles.
        softKey = new SoftKey(Texts.caption, this, 1, null);
    }

    public static void cinitclone()
    {
        Resources.load(9);
        noop();
    }

    public final void close(GraphicsContext g)
    {
        // Painting order matters: fill and background first, then panel, caption, list, labels,
        // and the fields last so they sit on top.
        g.setColor(0);
        g.fillRect(0, 0, Screen.width, Screen.height);
        Screen.paintBackground(g);
        Panel.draw(index, pageId, listIndex, target, g);
        Fonts.regular.drawString(g, Texts.caption, Screen.centerX, pageId + 10, 2);
        buffer.setup(text0.length, 50, index, pageId + 25, listIndex, target - 25, true, 0);
        buffer.fill(g, index, pageId + 25, listIndex, target - 25);
        for (int i = 0; i < text0.length; i++)
        {
            // the last label is drawn with the highlight font
            if (i != text0.length - 1)
            {
                Fonts.regular.drawString(g, text0[i], Screen.centerX, (i + 1) * 50 - 13, 2);
            }
            else
            {
                Fonts.highlight.drawString(g, text0[i], Screen.centerX, (i + 1) * 50 - 13, 2);
            }
        }
        for (int i = 0; i < keys.length; i++)
        {
            keys[i].close(g);
        }
        super.close(g);
    }

    public static void clearBuffer()
    {
        instance = null;
    }

    public final void update()
    {
        super.update();
        // wraps the shared ticker once it runs past the screen width
        if (++App.ticker > Screen.width * 3 + 100)
        {
            App.ticker = 100;
        }
        for (int i = 0; i < keys.length; i++)
        {
            keys[i].update();
        }
        new ScrollState();
        ScrollState state;
        // Selection is taken from the list only when it reports closed or released; the byte cast
        // keeps the index in -128..127.
        if ((state = buffer.get()).closed || state.released)
        {
            scrollOffset = (byte) state.index;
        }
        buffer.update();
        // A -1 selection means no row, so every field stops taking input.
        if (scrollOffset == -1)
        {
            for (int i = 0; i < keys.length; i++)
            {
                keys[i].enabled = false;
            }
        }
    }

    public final void scroll()
    {
        if (Screen.keyPressed[2])
        {
            // Key 2 moves up and key 8 moves down over nine positions, 0 through text0.length;
            // going below 0 wraps to 8 and going past 8 wraps to 0.
            scrollOffset--;
            if (scrollOffset < 0)
            {
                scrollOffset = text0.length;
            }
            buffer.move(scrollOffset * buffer.pageId);
        }
        else if (Screen.keyPressed[8])
        {
            scrollOffset++;
            if (scrollOffset > text0.length)
            {
                scrollOffset = 0;
            }
            buffer.move(scrollOffset * buffer.pageId);
        }
        if (Screen.keyPressed[2] || Screen.keyPressed[8])
        {
            Screen.clearKeys();
            for (int i = 0; i < keys.length; i++)
            {
                keys[i].enabled = false;
            }
            // Positions 7 and 8 have no field, so after a move every field stays disabled there.
            if (scrollOffset < keys.length)
            {
                keys[scrollOffset].enabled = true;
            }
            buffer.move(scrollOffset * buffer.pageId);
        }
        // A press inside the panel selects the field whose box contains the pointer; the field's
        // enabled flag is left as it was.
        if (Screen.pointerIn(index, pageId, listIndex, target) && Screen.pointerPressed)
        {
            for (int i = 0; i < keys.length; i++)
            {
                if (Screen.pointerIn(keys[i].x, keys[i].dirty, keys[i].listIndex, keys[i].target))
                {
                    scrollOffset = i;
                }
            }
        }
        super.scroll();
        Screen.clearKeys();
    }

    public final void move(int i)
    {
        super.move(i);
        // Only the enabled field gets the value, so input reaches at most the selected field.
        for (int j = 0; j < keys.length; j++)
        {
            if (keys[j].enabled)
            {
                keys[j].move(i);
            }
        }
    }

    public final void paint(int i, Object o)
    {
        switch (i)
        {
            case 1:
                // The field texts are passed in row order 0 to 6, and the screen lock is released
                // before going back.
                Profile.getInstance().apply(keys[0].text(), keys[1].text(), keys[2].text(), keys[3].text(),
                        keys[4].text(), keys[5].text(), keys[6].text());
                Screen.locked = false;
                App.getInstance().goBack();
                break;
            default:
                break;
        }
    }

    public static void noop()
    {
    }

    public final void reset()
    {
        super.reset();
        buffer.clear();
    }

    // XOR-decodes an embedded string
    private static String decrypt(String s)
    {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++)
        {
            // The key grows with position: 52 for char 0, 79 for char 1, 106 for char 2, and it
            // goes past 255 from char 8, which is fine for 16-bit chars.
            cs[i] ^= 52 + i * 27;
        }
        return new String(cs);
    }

    public static void clears()
    {
        instance = null;
    }
}

/*
 * Holds one shared text input box and forwards what is typed in it to a Message target, at most
 * once per second. handleMessage reacts to ids 8000 and 8001, the ids given to the two tasks
 * below. On 8000 it sends the box text with the stored text and clears the box. On 8001 it
 * refreshes the box and, once it is empty, clears the dirty flag and cancels the target. setText
 * and setTextAt set that flag, and flush routes events to the box only while it is set.
 */
package g;

public final class ThrottledUpdater implements ObjectSink
{
    private static ThrottledUpdater AppMidlet;

    public InputBox index;
    public boolean dirty = false;
    public Message listIndex;
    private long lastMillis = 0L;
    /**
     * Id 8000, placed at the left end of the bottom bar, one pixel below the bar's top edge
     * (screenHeight - barHeight + 1).
     */
    public Task retryTask = new Task(Handlers.RETRY_UPDATE, this, 8000, null, 1,
            Game.screenHeight
            - Layout.barHeight
            + 1);

    /**
     * Id 8001, placed 53 pixels in from the right screen edge on the same row.
     */
    public Task gcTask = new Task(Handlers.SHOW_STACK, this, 8001, null,
            Game.screenWidth - 53,
            Game.screenHeight
            - Layout.barHeight
            + 1);
    public Task label = null;
    public String text;

    static
    {
        Static.regClass(15);
        cinitclone();
    }

    protected ThrottledUpdater()
    {
        index = new InputBox();
        index.caption = decode("");
        index.x = 16;
        Game game = Game.instance;
        // With x = 16, subtracting 32 leaves a 16-pixel margin on each side.
        index.width = Screen.main.getWidth() - 32;
        index.height = Layout.lineHeight + 2;
        index.visible = true;
        index.setMaxLength(40);
    }

    public static void cinitclone()
    {
        Loader.load(6);
        init();
    }

    /**
     * The target is stored only if the box already holds text after open and no overlay is
     * showing.
     */
    public final void setTextAt(int provle, Message toolbox, String element)
    {
        gcTask.source = Handlers.IDLE;
        text = element;
        index.open(provle);

        // Only take over the target while the box holds text and no overlay is shown
        if (!index.getText().equals("") &&
                Game.overlay == null)
        {
            listIndex = toolbox;
            dirty = true;
        }

        index.message = element;
    }

    public final void setText(String element)
    {
        gcTask.source = Handlers.IDLE;
        text = element;
        if (Game.overlay == null)
        {
            dirty = true;
            if (Game.focusInput)
                index.focus();
        }

        index.message = element;
    }

    public static void release()
    {
        AppMidlet = null;
    }

    public final void handleMessage(int id, Object data)
    {
        switch (id)
        {
        case 8000:
            if (listIndex != null)
            {
                long now;
                // Send at most once per second
                if ((now = System.currentTimeMillis()) -
                        lastMillis < 1000L)
                    return;

                lastMillis = now;
                listIndex.send(index.getText(), text);
                // Emptying the box lets the next 8001 tick clear dirty and cancel the target.
                index.setText("");
                gcTask.source = Handlers.IDLE;
                return;
            }
            break;

        case 8001:
            index.update();
            if (index.getText().equals(""))
            {
                dirty = false;
                if (listIndex != null)
                {
                    listIndex.cancel();
                }
            }
            break;

        default:
            break;
        }
    }

    public static void init()
    {
    }

    public static ThrottledUpdater getInstance()
    {
        // Created on first call and reused until release or clears resets the field.
        return AppMidlet == null ? (AppMidlet = new ThrottledUpdater()) : AppMidlet;
    }

    /**
     * Decodes an encoded string.
     * @param s encoded string to be decoded
     * @return the decoded string
     */
    private static String decode(String s)
    {
        char[] ret = s.toCharArray();
        for (int i = 0; i < ret.length; ++i)
            ret[i] = (char)(ret[i] ^ 86 + i * 22);

        return new String(ret);
    }

    /**
     * Passes the event on to the input box while it is active.
     */
    public final void flush(Event provle)
    {
        if (dirty)
            index.handle(provle);
    }

    public static void clears()
    { AppMidlet = null; }
}

/*
 * Full-screen canvas singleton that forwards painting, pointer and key input to the screen held in
 * GcReleaseTask, and runs that screen's update loop when used as a thread. GcReleaseTask must be
 * set before any paint, event or run, because each of them dereferences it. Pointer coordinates
 * are divided by scale, which the constructor fixes at 1. The loop in run continues while
 * debugMode is true, and clears or resetState ends it and drops the singleton.
 */
package o;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class Tile extends lib.Canvas
  implements Runnable
{

    private int scale;
    public static Tile instance;
    public static boolean debugMode;
    public ScreenBase GcReleaseTask;

    static
    {
        Static.regClass(42);
        cinitclone();
    }

    public Tile()
    {
        super();
        scale = 1;
        setFullScreenMode(true);
        Painter.mode = 1;
        scale = 1;
    }

    public static void cinitclone()
    {
        Bootstrap.register(13);
        prepare();
    }

    public static void prepare()
    {
    }

    /**
     * Creates the canvas on the first call and returns that same one until clears or resetState
     * sets instance back to null.
     */
    public static Tile getInstance()
    {
        if(instance == null)
            instance = new Tile();
        return instance;
    }

    protected final void PAINT(Graphics g)
    {
        GcReleaseTask.paint(g);
    }

    public final void run()
    {
        try
        {
            Thread.sleep(10L);
        }
        catch(InterruptedException e) { }
        // The loop below keeps running until another caller sets debugMode false through clears or
        // resetState.
        debugMode = true;
        while(debugMode)
            try
            {
                long time = System.currentTimeMillis();
                GcReleaseTask.update();
                // With frameDelay 50 and an update taking 20 ms, the thread sleeps 30 ms; an
                // update of 50 ms or more gives a 1 ms sleep.
                long delay = System.currentTimeMillis() - time;
                try
                {
                    // Sleep for the rest of the frame, at least 1 ms
                    Thread.sleep(delay < Settings.frameDelay ? Settings.frameDelay - delay : 1L);
                }
                catch(InterruptedException e) { }
            }
            catch(Exception ex)
            {
                // An exception from update does not end the thread: it waits one second, prints
                // the trace and starts the next frame.
                try
                {
                    Thread.sleep(1000L);
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
                ex.printStackTrace();
            }
    }

    protected final void pointerPressed(int x, int y)
    {
        // Maps device coordinates to screen coordinates; with scale 1 they pass through unchanged.
        x /= scale;
        y /= scale;
        GcReleaseTask.onPointerPressed(x, y);
    }

    protected final void pointerDragged(int x, int y)
    {
        x /= scale;
        y /= scale;
        GcReleaseTask.onPointerDragged(x, y);
    }

    protected final void pointerReleased(int x, int y)
    {
        x /= scale;
        y /= scale;
        GcReleaseTask.onPointerReleased(x, y);
    }

    protected final void leyPressed(int keyCode)
    {
        GcReleaseTask.onKeyPressed(keyCode);
    }

    protected final void leyReleased(int keyCode)
    {
        GcReleaseTask.onKeyReleased(keyCode);
    }

    public static void clears()
    {
        instance = null;
        debugMode = false;
    }

    public static void resetState()
    {
        instance = null;
        debugMode = false;
    }

    public final int getScreenWidth()
    {
        // Any scale other than 1 yields 0, but scale is set only by the constructor, to 1.
        if(scale == 1)
            return getWidth();
        else
            return 0;
    }

    public final int getScreenHeight()
    {
        if(scale == 1)
            return getHeight();
        else
            return 0;
    }

}

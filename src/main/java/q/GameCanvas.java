/*
 * Full-screen canvas that passes paint, key and pointer events to the current screen object and
 * runs that screen's update loop on a thread. Pointer coordinates are divided by mode before being
 * passed on, and width and height are reported only when mode is 1. A static singleton holds the
 * canvas, and stopRunning and clears both null it and drop the running flag, which ends the loop
 * in run.
 */
package q;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class GameCanvas extends Canvas implements Runnable{
    private int mode = 1;
    public static GameCanvas instance;
    public static boolean running;
    public ScreenBase screen;

    static {
        Static.regClass(42);
        cinitclone();
    }

    public GameCanvas() {
        setFullScreenMode(true);
        mode = 1;
        Painter.initialized = 1;
    }

    public static void cinitclone() {
        Cell.setSize(13);
        resetState();
    }

    protected final void pointerDragged(int x, int y) {
        // The constructor fixes mode at 1, so coordinates pass through unchanged.
        x = x / mode;
        y = y / mode;
        screen.pointerDragged(x, y);
    }

    protected final void PAINT(Graphics g) {
        screen.PAINT(g);
    }

    protected final void pointerReleased(int x, int y) {
        x = x / mode;
        y = y / mode;
        screen.pointerReleased(x, y);
    }

    public static void resetState() {
    }

    protected final void leyPressed(int keyCode) {
        screen.leyPressed(keyCode);
    }

    //@ modifies instance;
    public static GameCanvas getInstance() {
        if (instance == null) {
            instance = new GameCanvas();
        }
        return instance;
    }

    public static void stopRunning() {
        instance = null;
        running = false;
    }

    public final int getCanvasHeight() {
        return mode == 1 ? getHeight() : 0;
    }

    public final void run() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException ignored) {
        }
        running = true;
        // The try sits inside the while, so an exception from one frame does not stop the loop.
        while (running) try {
            long start = System.currentTimeMillis();
            screen.update();
            long diff = System.currentTimeMillis() - start;
            try {
                // Pads each frame out to Frame.DELAY: if it were 50 and update took 20 ms, the
                // thread sleeps 30; a frame of 50 ms or more sleeps just 1.
                Thread.sleep(diff < Frame.DELAY ? Frame.DELAY - diff : 1);
            } catch (InterruptedException ignored) {
            }
        } catch (Exception e) {
            // Pauses one second after a failed frame, then logs the error and retries.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    protected final void leyReleased(int keyCode) {
        screen.leyReleased(keyCode);
    }

    protected final void pointerPressed(int x, int y) {
        x = x / mode;
        y = y / mode;
        screen.pointerPressed(x, y);
    }

    public final int getCanvasWidth() {
        return mode == 1 ? getWidth() : 0;
    }

    public static void clears() {
        instance = null;
        running = false;
    }
}

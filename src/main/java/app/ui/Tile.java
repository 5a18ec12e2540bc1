/*
 * Runs a singleton full-screen canvas whose loop calls the current screen's update each frame and
 * paces frames to Settings.frameDelay. Pointer events are divided by scale before going to screen,
 * and paint, leyPressed and leyReleased forward straight to screen. screen must be set before run
 * starts or any event arrives. clears and clearInstance drop the singleton and set running false,
 * which ends the loop after its current frame.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class Tile extends Canvas implements Runnable {
    public static Tile instance;

    public ScreenBase screen;
    private int scale = 1;
    public static boolean running;

    public Tile() {
        setFullScreenMode(true);
        scale = 1;
        Painter.pageId = 1;
    }

    public static void cinitclone() {
        Setup.setLevel(13);
        reset();
    }

    public static void reset() {
    }

    public final void run() {
        // Initial sleep before entering main loop
        try { Thread.sleep(10); } catch (InterruptedException e) { }
        running = true;

        while (running) {
            try {
                long currentTimeMillis = System.currentTimeMillis();
                screen.update();
                long l = System.currentTimeMillis() - currentTimeMillis;

                try {
                    // A 5 ms frame with frameDelay 40 sleeps 35 ms, and a frame at or over the
                    // delay still sleeps 1 ms.
                    Thread.sleep(l < Settings.frameDelay ? Settings.frameDelay - l : 1);
                } catch (InterruptedException e) {}
            } catch (Exception e) {
                // An exception from update pauses the loop for one second and is then printed, and
                // the loop carries on.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                e.printStackTrace();
            }
        }
    }

    public static void clears() {
        instance = null;
        running = false;
    }

    protected final void leyPressed(int keyCode) {
        screen.keyPressed(keyCode);
    }

    protected final void leyReleased(int keyCode) {
        screen.keyReleased(keyCode);
    }

    public static Tile getInstance() {
        if (instance == null) {
            instance = new Tile();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
        running = false;
    }

    /**
     * Returns 0 for any scale other than 1.
     */
    public final int getLogicalWidth() {
        return scale == 1 ? getWidth() : 0;
    }

    public final int getLogicalHeight() {
        return scale == 1 ? getHeight() : 0;
    }

    protected final void pointerPressed(int x, int y) {
        // Integer division maps physical pixels to logical ones.
        x /= this.scale;
        y /= this.scale;
        screen.press(x, y);
    }

    protected final void pointerDragged(int x, int y) {
        x /= this.scale;
        y /= this.scale;
        screen.drag(x, y);
    }

    protected final void pointerReleased(int x, int y) {
        x /= this.scale;
        y /= this.scale;
        screen.release(x, y);
    }

    protected final void PAINT(Graphics graphics) {
        screen.paint(graphics);
    }

    static {
        Static.regClass(42);
        cinitclone();
    }
}

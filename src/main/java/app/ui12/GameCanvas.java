/*
 * Full-screen singleton canvas that hands painting, pointer and key events to the current screen
 * and drives its tick loop from run. Pointer coordinates are divided by scale before they reach
 * the screen. The loop keeps going while the static running flag is true; resetFields and clears
 * set it false and drop the instance.
 */
package app.ui12;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class GameCanvas extends Canvas implements Runnable {
    public static GameCanvas instance = null;
    public BaseScreen screen;
    private int scale = 1;

    public static boolean running = false;

    static {
        Static.regClass(42);
        cinitclone();
    }

    public GameCanvas() {
        setFullScreenMode(true);

        scale = 1;
        Painter.pageId = 1;
    }

    public static void cinitclone() {
        Bootstrap.init(13);
        reset();
    }

    public static void reset() {
    }

    public static GameCanvas getInstance() {
        // Built on first call; after resetFields or clears null the field, the next call builds a
        // fresh canvas.
        if (instance == null) {
            instance = new GameCanvas();
        }
        return instance;
    }

    protected final void PAINT(Graphics graphics) {
        // screen must be assigned before the first paint or input event, since every handler calls
        // it directly.
        screen.drawScreen(graphics);
    }

    protected final void pointerDragged(int x, int y) {
        // Integer division truncates, e.g. scale 2 turns x 5 into 2; with scale left at 1
        // coordinates pass through unchanged.
        x = x / scale;
        y = y / scale;
        screen.dragAt(x, y);
    }

    protected final void pointerPressed(int x, int y) {
        x /= scale;
        y /= scale;
        screen.pressAt(x, y);
    }

    protected final void pointerReleased(int x, int y) {
        x /= scale;
        y /= scale;
        screen.releaseAt(x, y);
    }

    protected final void leyPressed(int keyCode) {
        screen.keyDown(keyCode);
    }

    protected final void leyReleased(int keyCode) {
        screen.keyUp(keyCode);
    }


    public final void run() {
        try {
            Thread.sleep(10);
        } catch (final InterruptedException ignored) {
        }

        running = true;
        // Ends once resetFields or clears sets running false, after the current tick finishes.
        while (running) {
            try {
                final long time = System.currentTimeMillis();

                screen.tick();

                long processTime = (System.currentTimeMillis() - time);

                // sleep out the rest of the frame, at least 1 ms
                try {
                    // E.g. with a frameTime of 40 and a 15 ms tick it sleeps 25 ms; a 50 ms tick
                    // sleeps only 1.
                    Thread.sleep(processTime < GameConfig.frameTime ? (GameConfig.frameTime - processTime) : 1);
                } catch (final InterruptedException ignored) {
                }
            } catch (final Exception err) {
                // Pausing a second after a failed tick keeps a repeatedly throwing screen from
                // spinning the loop.
                try {
                    Thread.sleep(1000);
                } catch (final InterruptedException err1) {
                    err1.printStackTrace();
                }
                err.printStackTrace();
            }
        }
    }

    public final int getViewHeight() {
        // Reports 0 whenever scale is not 1.
        return (scale == 1) ? getHeight() : 0;
    }

    public final int getViewWidth() {
        return (scale == 1) ? getWidth() : 0;
    }

    public static void resetFields() {
        instance = null;
        running = false;
    }

    public static void clears() {
        instance = null;
        running = false;
    }
}

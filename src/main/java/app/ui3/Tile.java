/*
 * Acts as a lazily created full-screen canvas that passes painting, key and pointer input to its
 * screen field, and calls that screen's update repeatedly from run. The loop continues while the
 * static running flag is true. Release and clears reset that flag and drop the instance. Screen
 * must be set before any of these calls.
 */
package app.ui3;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class Tile extends Canvas implements Runnable {
    public static Tile instance;
    public ScreenBase screen;
    private int scale = 1;
    public static boolean running;

    static {
        Static.regClass(42);
        cinitclone();
    }

    public static void cinitclone() {
        Bootstrap.init(13);
        staticInit();
    }

    public static void staticInit() {
    }

    public static void release() {
        instance = null;
        running = false;
    }

    public static void clears() {
        instance = null;
        running = false;
    }

    public Tile() {
        this.setFullScreenMode(true);
        this.scale = 1;
        Painter.scale = 1;
    }

    /**
     * Later calls return the same object until release or clears sets it to null.
     */
    public static Tile getInstance() {
        return instance == null?(instance = new Tile()):instance;
    }

    protected final void PAINT(Graphics graphics) {
        this.screen.paint(graphics);
    }

    public final void run() {
        try {
            Thread.sleep(10L);
        } catch (InterruptedException e) {
            ;
        }
        running = true;

        while (running) {
            try {
                long start = System.currentTimeMillis();
                this.screen.update();
                long elapsed = System.currentTimeMillis() - start;

                try {
                    // Pads each frame out to frameDelay: with a 50 ms delay and a 20 ms update it
                    // sleeps 30 ms, and a 60 ms update still sleeps 1 ms.
                    Thread.sleep(elapsed < Timing.frameDelay?Timing.frameDelay - elapsed:1L);
                } catch (InterruptedException e) {
                    ;
                }
            } catch (Exception e) {
                // Any exception from an update is printed after a one-second pause, and the loop
                // keeps running.
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }

                e.printStackTrace();
            }
        }

    }

    protected final void leyPressed(int keyCode) {
        this.screen.onKeyPressed(keyCode);
    }

    protected final void leyReleased(int keyCode) {
        this.screen.onKeyReleased(keyCode);
    }

    protected final void pointerPressed(int x, int y) {
        // Scale is always 1 here, so the division leaves the coordinates unchanged before they
        // reach the screen.
        x /= this.scale;
        y /= this.scale;
        this.screen.onPointerPressed(x, y);
    }

    protected final void pointerReleased(int x, int y) {
        x /= this.scale;
        y /= this.scale;
        this.screen.onPointerReleased(x, y);
    }

    protected final void pointerDragged(int x, int y) {
        x /= this.scale;
        y /= this.scale;
        this.screen.onPointerDragged(x, y);
    }

    public final int getScreenWidth() {
        // Reports 0 whenever scale differs from 1.
        return this.scale == 1?this.getWidth():0;
    }

    public final int getScreenHeight() {
        return this.scale == 1?this.getHeight():0;
    }
}

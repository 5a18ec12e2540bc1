/*
 * Full-screen canvas that hands painting, key and pointer input to a GcTask and runs that task's
 * tick loop when started as a Runnable. gcTask is a public field that must be assigned before any
 * event arrives or run starts. Pointer coordinates are divided by state before being forwarded.
 * One shared instance is created lazily by getInstance, and reset or clears drops it and sets
 * running to false, which ends the loop.
 */
package app.ui16;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class GameCanvas2 extends Canvas implements Runnable {
    public static GameCanvas2 instance;
    public GcTask gcTask;
    /**
     * Divisor for pointer coordinates and switch for the field size getters; the shown code only
     * ever sets it to 1, so coordinates pass through unchanged.
     */
    private int state = 1;
    public static boolean running;

    static {
        Static.regClass(42);
        cinitclone();
    }

    public GameCanvas2() {
        ((Canvas) this).setFullScreenMode(true);
        state = 1;
        Painter.attempts = 1;

    }

    public static void cinitclone() {
        ClassRegistry.register(13);
        initFields();
    }

    protected final void pointerDragged(int i, int i1) {
        int i2 = i / state;
        int i3 = i1 / state;
        gcTask.onPointerDragged(i2, i3);
    }

    protected final void PAINT(Graphics graphics) {
        gcTask.paint(graphics);
    }

    protected final void pointerReleased(int i, int i1) {
        int i2 = i / state;
        int i3 = i1 / state;
        gcTask.onPointerReleased(i2, i3);
    }

    public static void initFields() {
    }

    protected final void leyPressed(int i) {
        gcTask.keyPressed(i);
    }

    /**
     * Lazily creates the single shared canvas, so callers after a reset or clears get a fresh one.
     */
    public static GameCanvas2 getInstance() {
        if (instance == null) {
            instance = new GameCanvas2();
        }
        return instance;
    }

    public static void reset() {
        instance = null;
        running = false;
    }

    public final int getFieldHeight() {
        // Reports the canvas height only while state is 1, otherwise 0.
        return state == 1 ? ((Displayable) this).getHeight() : 0;
    }

    public final void run() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
        }

        // Set here rather than at construction, so a reset before the thread starts is overwritten
        // and the loop still runs.
        running = true;
        while (running) {
            try {
                long currentTimeMillis = System.currentTimeMillis();
                gcTask.tick();
                long l = System.currentTimeMillis() - currentTimeMillis;
                try {
                    // Pads each frame to frameTime: with frameTime 50 and a 20 ms tick it sleeps
                    // 30 ms, and a tick of 50 ms or more still yields 1 ms.
                    Thread.sleep(l < GameConfig.frameTime ? GameConfig.frameTime - l : 1);
                } catch (InterruptedException e) {
                }
            } catch (Exception e) {
                try {
                    // A failing tick pauses a second and the loop carries on rather than ending
                    // the thread.
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
        }
    }

    protected final void leyReleased(int i) {
        gcTask.keyReleased(i);
    }

    protected final void pointerPressed(int i, int i1) {
        int i2 = i / state;
        int i3 = i1 / state;
        gcTask.onPointerPressed(i2, i3);
    }

    public final int getFieldWidth() {
        return state == 1 ? ((Displayable) this).getWidth() : 0;
    }

    public static void clears() {
        instance = null;
        running = false;
    }
}

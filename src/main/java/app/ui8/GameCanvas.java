/*
 * Serves as a full-screen canvas with one shared instance that hands painting, pointer and key
 * input to the current `screen` and runs its update loop on a thread. Pointer coordinates are
 * divided by `scale` before they are passed on. `run` repeats while the static `running` flag is
 * true, and `resetInstance` or `clears` drop the instance and stop the loop. `screen` must be set
 * before any paint, input or `run`, because each of these calls it.
 */
package app.ui8;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class GameCanvas extends Canvas implements Runnable {
	public static GameCanvas instance; // Singleton
	private int scale = 1; // Default scale
	public ScreenBase screen;
	public static boolean running;

	static {
		Static.regClass(42);
		cinitclone();
	}

	public GameCanvas() {
		setFullScreenMode(true);
		scale = 1;
		GameGraphics.zoom = 1;
	}

	public static void cinitclone() {
		Bootstrap.init(13);
		staticInit();
	}

	public static void staticInit() {
	}

	public static GameCanvas getInstance() {
		if (instance == null) {
			instance = new GameCanvas();
		}
		return instance;
	}

	public static void resetInstance() {
		instance = null;
		running = false;
	}

	protected final void PAINT(Graphics g) {
		screen.paint(g);

	}

	protected final void pointerPressed(int x, int y) {
		// Integer division turns device pixels into logical ones: at scale 1 the value passes
		// unchanged, and at scale 2 a value of 101 becomes 50.
		x = x / scale;
		y = y / scale;
		screen.handlePointerPressed(x, y);

	}

	protected final void pointerDragged(int x, int y) {
		x = x / scale;
		y = y / scale;
		screen.handlePointerDragged(x, y);

	}

	protected final void pointerReleased(int x, int y) {
		x = x / scale;
		y = y / scale;
		screen.handlePointerReleased(x, y);

	}

	protected final void leyPressed(int keyCode) {
		screen.handleKeyPressed(keyCode);

	}

	protected final void leyReleased(int keyCode) {
		screen.handleKeyReleased(keyCode);

	}

	public final int getCanvasWidth() {
		// The real width is returned only at scale 1; any other scale gives 0.
		return scale == 1 ? ((Displayable) this).getWidth() : 0;
	}

	public final int getCanvasHeight() {
		return scale == 1 ? ((Displayable) this).getHeight() : 0;
	}

	public final void run() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException ex) {
			// Ignore
		}
		// Clearing this flag from `resetInstance` or `clears` ends the loop after the current
		// pass.
		running = true;
		while (running) {
			try {
				long startTime = System.currentTimeMillis();

				// Update the screen
				screen.update();

				long duration = System.currentTimeMillis() - startTime;

				// Control frame rate
				try {
					// Sleeps for the rest of the frame budget. With a frameTime of 50 and an
					// update of 12 ms, it sleeps 38 ms; an update taking frameTime or longer still
					// sleeps 1 ms.
					Thread.sleep(duration < GameConfig.frameTime ? GameConfig.frameTime - duration : 1);
				} catch (InterruptedException ex) {
					// Ignore
				}
			} catch (Exception ex) {

				// Waits a second after a failed update so that a failure which keeps recurring
				// does not spin the loop.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				ex.printStackTrace();
			}
		}

	}

	public static void clears() {
		instance = null;
		running = false;
	}

}

package app.ui6;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class Tile extends Canvas implements Runnable {

	public static Tile instance;
	public ScreenBase screenBase;

	/**
	 * Divisor applied to every pointer coordinate; at 1 coordinates pass to screenBase unchanged.
	 */
	private int tileSize = 1;
	static {
		Static.regClass(42);
		cinitclone();
	}

	public Tile() {
		setFullScreenMode(true);
		tileSize = 1;
		Tile2.mode = 1;
	}

	public static void cinitclone() {
		DelayedFetchTask.setup(13);
		init();
	}

	public static void init() {
	}

	protected final void leyPressed(final int key) {
		screenBase.keyPressed(key);
	}

	protected final void leyReleased(final int key) {
		screenBase.keyReleased(key);
	}

	protected final void pointerDragged(final int x, final int y) {
		screenBase.dragAt(x / tileSize, y / tileSize);
	}

	protected final void pointerPressed(int x, int y) {
		screenBase.pressAt(x / tileSize, y / tileSize);
	}

	protected final void pointerReleased(int x, int y) {
		screenBase.releaseAt(x / tileSize, y / tileSize);
	}

	protected final void PAINT(Graphics g) {
		screenBase.paint(g);
	}

	public final int getScreenWidth() {
		// Reports the canvas width only while tileSize is 1, otherwise 0.
		return tileSize == 1 ? getWidth() : 0;
	}

	public final int getScreenHeight() {
		return tileSize == 1 ? getHeight() : 0;
	}

	public static boolean running;

	/**
	 * Creates the shared instance lazily; reset and clears drop it and stop the run loop.
	 */
	public static Tile getInstance() {
		if (instance == null) {
			instance = new Tile();
		}
		return instance;
	}

	public static void reset() {
		instance = null;
		running = false;
	}

	public static void clears() {
		instance = null;
		running = false;
	}

	public final void run() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
		}
		// Set after the initial 10 ms sleep, so a reset during that sleep is overwritten and the
		// loop still starts.
		running = true;
		while (running) {
			try {
				long startTime = System.currentTimeMillis();
				screenBase.update();
				// Time spent in update; with a 50 ms frame and a 20 ms update the loop sleeps 30
				// ms, with a 60 ms update only 1 ms.
				long d = System.currentTimeMillis() - startTime;
				try {
					// wait out the rest of the frame, at least 1 ms
					Thread.sleep((long) ((d < Painter.frameMillis) ? Painter.frameMillis - d : 1));
				} catch (InterruptedException e) {
				}
			} catch (Exception e) {
				// Any exception from update pauses the loop for a second, then it carries on.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				e.printStackTrace();
			}
		}
	}
}

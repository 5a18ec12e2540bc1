/*
 * Full-screen canvas that passes paint, key and pointer events to its ScreenBase and runs that
 * screen's update loop, paced by Settings.frameTime. currentScreen lazily creates one shared
 * instance, while reset and clears drop it and end the loop. Every event handler dereferences
 * screen, so it must be assigned before events or run arrive.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class Tile extends Canvas implements Runnable {
	public static Tile current;
	public ScreenBase screen;
	public static boolean running;
	private int scale = 1;

	static {
		Static.regClass(42);
		cinitclone();
	}

	public Tile() {
		super.setFullScreenMode(true);
		scale = 1;
		Painter.pageId = 1;
	}

	public static void cinitclone() {
		ClampedSelectTask.setup(0xd);
		loadResources();
	}

	protected final void pointerDragged(int x, int y) {
		// Device coordinates are divided by scale; with scale 1, a touch at (120,80) reaches the
		// screen unchanged.
		int px = x / scale;
		int py = y / scale;
		screen.dragPointer(px, py);
	}

	protected final void PAINT(Graphics g) {
		screen.paint(g);
	}

	protected final void pointerReleased(int x, int y) {
		int px = x / scale;
		int py = y / scale;
		screen.releasePointer(px, py);
	}

	public static void loadResources() {
	}

	protected final void leyPressed(int code) {
		screen.keyPress(code);
	}

	public static Tile currentScreen() {
		return current == null ? (current = new Tile()) : current;
	}

	public static void reset() {
		current = null;
		running = false;
	}

	public static void clears() {
		current = null;
		running = false;
	}

	public final int canvasHeight() {
		return scale == 1 ? getHeight() : 0;
	}

	public final void run() {
		try {
			Thread.sleep(10L);
		} catch (InterruptedException _ex) {
		}
		running = true;
		while (running)
			try {
				long l = System.currentTimeMillis();
				screen.update();
				l = System.currentTimeMillis() - l;
				// sleep for the rest of the frame, at least 1 ms
				try {
					// With frameTime 50, a 20 ms update sleeps 30 ms, and a 60 ms update sleeps 1
					// ms.
					Thread.sleep(l < Settings.frameTime ? Settings.frameTime - l
							: 1L);
				} catch (InterruptedException _ex) {
				}
			} catch (Exception exception) {
				// A failing update is logged after a one-second pause, and the loop keeps going
				// while running stays true.
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException interruptedexception) {
					interruptedexception.printStackTrace();
				}
				exception.printStackTrace();
			}
	}

	protected final void leyReleased(int code) {
		screen.keyRelease(code);
	}

	protected final void pointerPressed(int x, int y) {
		int px = x / scale;
		int py = y / scale;
		screen.pressPointer(px, py);
	}

	public final int canvasWidth() {
		return scale == 1 ? getWidth() : 0;
	}
}

/*
 * Drives the current screen from a full-screen canvas: run loops on screen.update, sleeping to
 * pace frames by Settings.frameDelay, while painting, pointer and key events are forwarded to the
 * same screen, pointer coordinates first divided by scale. screen must be set before run or any
 * event arrives. getInstance lazily creates one shared instance; clearInstance and clears drop it
 * and stop the loop after its current frame.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class Tile extends Canvas implements Runnable {
	public static boolean running;
	public static Tile instance;
	private int scale = 1;

	public ScreenBase screen;

	static {
		Static.regClass(42);
		cinitclone();
	}

	/** Creates the full-screen canvas. */
	public Tile() {
		setFullScreenMode(true);
		scale = 1;
		Painter.scale = 1;
	}

	public static void cinitclone() {
		Bootstrap.init(13);
		initStatics();
	}

	public final void run() {
		try { Thread.sleep(10); } catch (InterruptedException ie) { }

		running = true;
		while (running) {
			try {
				long delay = System.currentTimeMillis();
				screen.update();
				delay = System.currentTimeMillis() - delay;
				// With a frame delay of 40 ms, a 15 ms update sleeps 25 ms; an update taking the
				// full delay or longer still sleeps 1 ms.
				delay = (delay < Settings.frameDelay) ? (Settings.frameDelay - delay) : 1;
				try { Thread.sleep(delay); } catch (InterruptedException ie) { }
			} catch (Exception e) {
				try { Thread.sleep(1000); } catch (InterruptedException ie) {
					ie.printStackTrace();
				}
				e.printStackTrace();
			}
		}

	}

	public static void initStatics() {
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

	public static void clears() {
		instance = null;
		running = false;
	}

	protected final void PAINT(Graphics g) {
		screen.draw(g);
	}

	protected final void pointerDragged(int x, int y) {
		x /= scale;
		y /= scale;
		screen.onPointerDragged(x,y);
	}

	protected final void pointerPressed(int x, int y) {
		x /= scale;
		y /= scale;
		screen.onPointerPressed(x,y);
	}

	protected final void pointerReleased(int x, int y) {
		x /= scale;
		y /= scale;
		screen.onPointerReleased(x,y);
	}

	protected final void leyPressed(int key) {
		screen.keyPressed(key);
	}

	protected final void leyReleased(int key) {
		screen.keyReleased(key);
	}

	public final int getScaledHeight() {
		if (scale == 1) return getHeight();
		return 0;
	}

	public final int getScaledWidth() {
		if (scale == 1) return getWidth();
		return 0;
	}
}

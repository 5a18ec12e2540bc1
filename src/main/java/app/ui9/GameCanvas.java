/*
 * Drives a full-screen canvas that runs a fixed-delay frame loop calling baseCanvas.onFrame and
 * forwards painting, pointer and key events to that same baseCanvas. getInstance lazily creates
 * one shared instance held in cls, and resetInstance or clears drops it and clears running, which
 * ends the loop in run. Set baseCanvas before run starts or events arrive, since every handler
 * dereferences it.
 */
package app.ui9;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class GameCanvas extends Canvas implements Runnable {	
	private int screenMode = 1;
	
	public BaseCanvas baseCanvas;
	
		
	public static GameCanvas cls;
		
	static {
		Static.regClass(42);
		GameCanvas.cinitclone();
	}

	public GameCanvas() {

		// switch to full screen mode
		setFullScreenMode(true);
		
		screenMode = 1;
		
		Painter.pageId = 1;
	}
	
	public final void run() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			
		}
		// running is static, so resetInstance or clears stops this loop at its next check.
		running = true;
		
		while (running) {
			try {
				long timeBefore = System.currentTimeMillis();
					
				(baseCanvas).onFrame();
				
				// timeBefore now holds the frame's elapsed milliseconds; with frameDelay 50, a 20
				// ms frame sleeps 30 ms and a 60 ms frame sleeps 1 ms.
				timeBefore = System.currentTimeMillis() - timeBefore;
				
				try {
					// sleep for the rest of the frame delay, at least 1 ms
					Thread.sleep(timeBefore < Config.frameDelay ? Config.frameDelay - timeBefore : 1);
					
				} catch (InterruptedException e) {
				}
			} catch (Exception e) {
				// A failing frame pauses the loop for a second before retrying, so repeated
				// failures do not spin continuously.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				e.printStackTrace();
			}
		}
	}
	
	public static GameCanvas getInstance() {
		if (cls == null) {
			cls = new GameCanvas();
		}
		
		return cls;
	}
	
	public static void resetInstance() {
		cls = null;
		running = false;
	}
		
	protected final void PAINT(Graphics g) {
		baseCanvas.onPaint(g);
	}
	
	protected final void pointerDragged(int x, int y) {
		// Dividing by screenMode scales device coordinates; at the value 1 set by the constructor
		// they pass through unchanged.
		int xs = x / screenMode;
		int ys = y / screenMode;
		
		baseCanvas.onPointerDragged(xs, ys);
	}
	
	protected final void pointerPressed(int x, int y) {
		int xs = x / screenMode;
		int ys = y / screenMode;
		
		baseCanvas.onPointerPressed(xs, ys);
	}
	
	protected final void pointerReleased(int x, int y) {
		int xs = x / screenMode;
		int ys = y / screenMode;
		
		baseCanvas.onPointerReleased(xs, ys);
	}
			
	public static boolean running;

	protected final void leyPressed(int keyCode) {
		baseCanvas.onKeyPressed(keyCode);
	}
	
	protected final void leyReleased(int keyCode) {
		baseCanvas.onKeyReleased(keyCode);
	}
	
	
	public final int getScreenRight() {
		return screenMode == 1 ? getWidth() : 0;
	}
	
	public final int getScreenBottom() {
		return screenMode == 1 ? getHeight() : 0;
	}
	
	public static void clears() {
		cls = null;
		running = false;
	}

	public static void clearStatics() {
	}
	
	public static void cinitclone() {
		AppState.setStatus(13);
		GameCanvas.clearStatics();
	}
		
}

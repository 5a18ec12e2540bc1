/*
 * A full-screen canvas kept as one shared instance that forwards key, pointer and paint events to
 * the current screen and, on its own thread, calls the screen's update about once per configured
 * frame delay while the static running flag stays true. The screen field is used without a null
 * check.
 */
package p;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class Tile extends Canvas implements Runnable {

	public static Tile instance;
	public ScreenBase screen;

	static {
		Static.regClass(42);
		cinitclone();
	}
	public Tile() {
		setFullScreenMode(true);
		this.scale = 1;
		Painter.pageId=1;
	}

	public static void cinitclone() {
		Bootstrap.init(13);
		staticInit();
	}

	public static void staticInit() {}
	
	public static Tile getInstance() {
		if (instance == null) {
			instance = new Tile();
		}
		return instance;
	}

	public static void release()
	{
		instance = null;
		// Clearing running ends the update loop after its current pass; clears does the same.
		running=false;
	}
	
	public static void clears()
	{
		instance = null;
		running=false;
	}
	
	protected final void leyPressed(int keyCode) {
		this.screen.keyPressed(keyCode);
	}

	protected final void leyReleased(int keyCode) {
		this.screen.keyReleased(keyCode);
	}
	
	private int scale=1;

	protected final void PAINT(Graphics g) {
		this.screen.paint(g);
	}
	
	public final int getScreenHeight() {
		// Any scale other than 1 reports zero, though scale is only ever set to 1.
		if (this.scale == 1)
			return this.getHeight();
		else
			return 0;
	}
	
	public final int getScreenWidth() {
		if (this.scale == 1)
			return this.getWidth();
		else
			return 0;
	}
	
	public static boolean running=false;
	public final void run() {
		try{Thread.sleep(10);}catch(InterruptedException e){}
		
		running=true;
		while (running) {
		// The update is timed so the sleep pads the frame: a 40 ms delay and 15 ms update sleeps
		// 25 ms.
		try{long l=System.currentTimeMillis();
			this.screen.update();
			l=System.currentTimeMillis()-l;
			// wait out the rest of the frame, at least 1 ms
			try{Thread.sleep((l<GameConfig.frameDelay)?(GameConfig.frameDelay-l):1);}catch(InterruptedException e){}
		}catch(Exception e){
			// An exception from update pauses a second, is printed, then looping resumes.
			try{Thread.sleep(1000);}catch(InterruptedException ex){
				ex.printStackTrace();
			}
			e.printStackTrace();
		}
		}
	}
	
	protected final void pointerPressed(int x, int y) {
		// Coordinates are divided by scale.
		this.screen.pressAt(x / this.scale, y / this.scale);
	}

	protected final void pointerDragged(int x, int y) {
		this.screen.dragAt(x / this.scale, y / this.scale);
	}

	protected final void pointerReleased(int x, int y) {
		this.screen.releaseAt(x / this.scale, y / this.scale);
	}
}

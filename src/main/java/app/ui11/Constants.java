/*
 * A full-screen canvas kept as a lazily created singleton that hands painting, pointer and key
 * events to the object in pageId, and runs a per-frame tick loop when started as a Runnable.
 * Pointer coordinates are divided by scale before being passed on. The loop keeps going until
 * reset or clears sets ready back to false.
 */
package app.ui11;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class Constants extends Canvas implements Runnable
{
	static
	{
		Static.regClass(42);
		cinitclone();
	}
	
	public GcReleaseTask pageId;
	private int scale;
	public static boolean ready;
	public static Constants instance;	
	
	public Constants()
	{
		super();
		// With scale 1, the pointer divisions leave coordinates unchanged and the screen size
		// getters return the canvas size.
		scale = 1;
		setFullScreenMode(true);
		Painter.scale = 1;
	}

	
	protected final void pointerDragged(int x, int y)
	{
		x /= scale;
		y /= scale;
		pageId.onDrag(x, y);
	}
	
	protected final void PAINT(Graphics g)
	{
		pageId.paint(g);
	}
	
	protected final void pointerReleased(int x, int y)
	{
		x /= scale;
		y /= scale;
		pageId.onRelease(x, y);
	}
	
	
	protected final void leyPressed(int key)
	{
		pageId.onKeyPressed(key);
	}
	
	
	public static Constants getInstance()
	{
		if (instance == null)
		{
			instance = new Constants();
		}
		return instance;
	}
	
	public static void reset()
	{
		instance = null;
		ready = false;
	}
	
	public final int getScreenHeight()
	{
		return scale == 1 ? getHeight() : 0;
	}
	
	public final void run()
	{
		try
		{
			Thread.sleep(10);
		}
		catch (InterruptedException e)
		{
		}
		ready = true;
		while (true)
		{
			// ready is checked once per frame, so a reset stops the loop only after the current
			// tick and sleep finish.
			if (!ready) break;
			try
			{
				long startTime = System.currentTimeMillis();
				pageId.tick();
				// If frameTime were 40 and a tick took 15 ms, the sleep is 25 ms; a tick of 50 ms
				// sleeps 1 ms.
				final long timeToKill = System.currentTimeMillis() - startTime;
				try
				{
					// sleep out the rest of the frame, at least 1 ms
					Thread.sleep(timeToKill < Timing.frameTime ? Timing.frameTime - timeToKill : 1);
				}
				catch (InterruptedException ex)
				{
				}
			}
			catch (Exception e)
			{
				try
				{
					// Pausing a second after a failed tick keeps a repeatedly failing pageId from
					// spinning the loop.
					Thread.sleep(1000);
				}
				catch (InterruptedException e1)
				{
					e1.printStackTrace();
				}
				e.printStackTrace();
			}
		}
	}
	
	protected final void leyReleased(int key)
	{
		pageId.onKeyReleased(key);
	}
	
	
	protected final void pointerPressed(int x, int y)
	{
		x /= scale;
		y /= scale;
		pageId.onPress(x, y);
	}

	public final int getScreenWidth()
	{
		return scale == 1 ? getWidth() : 0;
	}
	
	public static void clears()
	{
		instance = null;
		ready = false;
	}
	public static void cinitclone()
	{
		DelayedFetchTask.setup(13);
		initEmpty();
	}
	public static void initEmpty()
	{
	}
}

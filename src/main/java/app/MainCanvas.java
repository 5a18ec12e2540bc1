/*
 * Full-screen canvas that forwards key, pointer and paint events to the current screen and, as a
 * Runnable, drives its update loop. The event handlers and run() all go through the screen field,
 * so it has to be set before events arrive or the loop starts. The loop ends once running is
 * cleared by resetStatics() or clears().
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final public class MainCanvas extends Canvas
  implements Runnable
{
  protected final void keyPressed(int i)
  {
    // Key events go to the screen unchanged, unlike pointer coordinates.
    screen.keyPressed(i);
  }

  protected final void pointerDragged(int x, int y)
  {
    // Touch coordinates are divided by scale before reaching the screen; with scale 1 they pass
    // through unchanged.
    int i = x / scale;
    int j = y / scale;
    screen.pointerDragged(i, j);
  }

  protected final void pointerPressed(int x, int y)
  {
    int i = x / scale;
    int j = y / scale;
    screen.pointerPressed(i, j);
  }

  protected final void pointerReleased(int x, int y)
  {
    int i = x / scale;
    int j = y / scale;
    screen.pointerReleased(i, j);
  }

  public final int getLayoutHeight()
  {
    // Reports zero unless scale is 1.
    return scale == 1 ? getHeight() : 0;
  }

  public static boolean running = false;

  public static MainCanvas instance;

  /**
   * The constructor sets this and Painter.scale to 1, so getLayoutWidth and getLayoutHeight report
   * the real canvas size.
   */
  private int scale = 1;
  public ScreenBase screen;

  public static MainCanvas getInstance()
  {
    if (instance == null)
      instance = new MainCanvas();
    return instance;
  }

  public static void cinitclone(){  
    Bootstrap.init(13);
    loadAssets();

  }
static{
    Static.regClass(42);
  cinitclone();
}
  public MainCanvas()
  {
    setFullScreenMode(true);
    scale = 1;
    Painter.scale = 1;
  }
  public static void resetStatics(){
    // Same as clears(): drops the shared canvas and stops run()'s loop after its current frame.
    instance = null;
    running = false;
  }

  public static void loadAssets() { }

  public final int getLayoutWidth()
  {
    return scale == 1 ? getWidth() : 0;
  }

  protected final void paint(Graphics graphics)
  {
    screen.paint(graphics);
  }

  protected final void keyReleased(int i)
  {
    screen.keyReleased(i);
  }


  public static void clears()
  {
    instance = null;
    running = false;
  }

  public final void run()
  {
    try
    {
      Thread.sleep(10L);
    }
    catch (InterruptedException ex)
    {
    }
    running = true;
    while (running)
      try
      {
        // With frameDelay 50, an update taking 20 ms leaves a 30 ms sleep, while one taking 60 ms
        // still sleeps 1 ms.
        long l1 = System.currentTimeMillis();
        screen.update();
        l1 = System.currentTimeMillis() - l1;
        try
        {
          // sleep for the rest of the frame, at least 1 ms
          Thread.sleep((l1 < SettingsForm.frameDelay) ? (SettingsForm.frameDelay - l1) : 1);
        }
        catch (InterruptedException ex)
        {
        }
      }
      catch (Exception e)
      {
        try
        {
          // An exception from update does not end the loop: it waits 1 s, prints the trace and
          // goes on with the next frame.
          Thread.sleep(1000);
        }
        catch (InterruptedException ex)
        {
          ex.printStackTrace();
        }
        e.printStackTrace();
      }

  }

}

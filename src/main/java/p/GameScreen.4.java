package p;

import javax.microedition.lcdui.Image;

import lib.Canvas;

// Frame update of the game screen: counts down the exit timer, raises the
// periodic tick flags, advances the counters, updates the active views and
// asks the canvas to repaint.
public final class GameScreen
  extends ScreenBase
  implements ObjectSink
{
  public static boolean level;
  public static boolean tileMap;
  public static boolean enabled2;
  public static int Sample;
  public static int atlas;
  public static boolean CachedData;
  public static boolean TreeNode;
  private static long labelB;
  private static long ParsedValues;
  private static Image logoImage;
  
  private int[] shortTable;
  private boolean paused;
  public static int slotCount;
 public static long lastTickTime;
  public static long BackgroundLoader;
  
  public final void update(){
   
	  if(slotCount > 0)
	  {
	  		BackgroundLoader = java.lang.System.currentTimeMillis();
	  		if(BackgroundLoader - lastTickTime >= 1000L)
	  		{
			  // One step per elapsed second while the countdown is positive, so a value of 3 quits
			  // about 3 s later; lastTickTime moves only when a step is taken.
			  slotCount--;
			  if(slotCount == 0)
			  {
				  GameCanvas.getInstance().quit();
			  }
			  lastTickTime = BackgroundLoader;
	  		}
	  }
	  else if(GameCanvas.getInstance().ready && System.currentTimeMillis() - GameCanvas.getInstance().startTime > 300000L)
	  {
			// Without a countdown, quits once ready and more than 300000 ms (5 min) have passed
			// since startTime.
			GameCanvas.getInstance().quit();		
    }	
	  
	  long now;
	  // Short tick flag: true for a single frame about every 780 ms
	  if((now = System.currentTimeMillis()) - labelB >= 780L && !CachedData)
	  {
		  labelB = now;
		  CachedData = true;
	  }
	  else
	  {
		  CachedData = false;
	  }
	  // Long tick flag: true for a single frame about every 7800 ms
	  if(now - ParsedValues >= 7800L && !TreeNode)
	  {
		  ParsedValues = now;
		  TreeNode = true;
	  }
	  else
	  {
		  TreeNode = false;
	  }
	  
	  if(atlas > 0)
	  {
		  atlas--;
	  }
	  if(++Sample > 10000)
	  {
		  // Keeps Sample within 0..10000.
		  Sample = 0;
	  }
	 
	if(activeView != null)
    {
      if(activePopup != null)
      {
        activePopup.update();
      } 
      else if(menu.active)
      {
        menu.update();
        menu.draw();
      }
      // The view still ticks when drawing is skipped.
      if(!level)
      {
        activeView.draw();
      }
      activeView.tick();
    }
      
    long currentTime = java.lang.System.currentTimeMillis();
    
    if(PendingEvent.pending && 
    		currentTime > PendingEvent.dueTime)
    {
      // Cleared before dispatch, so a throwing event is not retried on every frame; an eventId of
      // zero or less is dropped.
      PendingEvent.pending = false;
      try
      {
        if(PendingEvent.eventId > 0)
        {
          EventDispatcher.get().dispatch(PendingEvent.eventId, null);
        }
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
    }
    
    Animations.update();
    if(paused)
    {
      doFinish();
    }
    ((Canvas) MainApp.canvas).repaint();
    ((Canvas) MainApp.canvas).serviceRepaints();
  }
}

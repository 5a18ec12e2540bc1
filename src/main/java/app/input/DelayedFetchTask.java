/*
 * Runnable that loads one level entry by index, clamped into the list bounds, then requests
 * garbage collection, restarts sound when enabled, and closes the load screen.
 */
package app.input;

public final class DelayedFetchTask implements Runnable {
   private final int index;
   DelayedFetchTask(int index) {
      this.index = index;
   }
   public final void run() {
      try {
         int selected;
         // clamp the requested index into the bounds of the entry list
         if((selected = this.index) < 0){selected = 0;}
         if(selected >= Levels.entries.size()){selected = Levels.entries.size() - 1;}
         Levels.load(selected);
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Also reached after a caught load exception, so the load screen still closes.
      System.gc();
      if(Settings.getInstance().soundEnabled) {
         SoundPlayer.getInstance().start();
      }

      LoadScreen.finish();
      LoadScreen.active = false;
   }
}

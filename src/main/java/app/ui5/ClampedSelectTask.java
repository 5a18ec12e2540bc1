/*
 * Runnable that selects a clamped page list index, then collects garbage, cancels the watchdog
 * while the scheduler runs, refreshes and clears the updater's active flag.
 */
package app.ui5;

public final class ClampedSelectTask implements Runnable {
   private final int  index;
   ClampedSelectTask( int index) { this.index = index; }
   public final void run() {
      try {
         // Keep the requested index within the bounds of the page list
         int s = index;
         if (s < 0) s = 0;
         // An empty list gives -1: first raised to 0, then lowered to size minus 1.
         if (s >= PageHolder.pages.size())
            s = PageHolder.pages.size() - 1;
         PageHolder.setListIndex(s);
      } catch (Exception ex) { ex.printStackTrace(); }
      System.gc();
      if (Scheduler.getInstance().running)
         Watchdog.getInstance().cancel();
      Updater.refresh();
      Updater.active = false;
   }
}

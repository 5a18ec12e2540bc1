/*
 * Runnable that selects a task in Scheduler by clamped index, stops the Worker while the Runner is
 * running, then sleeps.
 */
package app.ui8;

public final class DelayedFetchTask
             implements Runnable {
  private final int index;
  
  DelayedFetchTask(int index) {
    this.index = index;
  }
  public final void run() {
    try {int target;
      // Clamps into 0..size-1; an empty list still yields -1.
      if((target = index) < 0) target = 0;
      if(target >= Scheduler.tasks.size()) target = Scheduler.tasks.size() - 1;
      Scheduler.select(target);
    } catch(Exception _ex) {
      _ex.printStackTrace();
    }
    System.gc();
    if(Runner.getInstance().running) {
      Worker.getInstance().stop();
    }
    Sleeper.sleep();
    Sleeper.sleeping = false;
  }
}

/*
 * Runnable that, when ClampedSelectTask.get(13) returns a rect, redraws it if it drifted, flushes
 * polling, releases memory, then sets this index's level to -1 and updates slots before a 100 ms
 * pause.
 */
package i;

public final class DelayedFetchTask implements Runnable {
  private final int index;

  DelayedFetchTask(ClampedSelectTask owner, int index) {
    this.index = index;
  }

  public final void run() {
    ScreenRect target;
    if ((target = ClampedSelectTask.get(13)) != null) {
      // Re-position when the target is more than 22 units away from the current one on either axis
      if (Math.abs(target.x - ScreenRect.getCurrent().x) > 22
          || Math.abs(target.y - ScreenRect.getCurrent().y) > 22) {
        ScreenRect.draw(target.x, target.y);
      }

      PollTask.getInstance().flush();
      MemoryReclaimer.release();
      // Flush and release have already run, so an already-selected or out-of-range index skips
      // only the level change.
      if (SlotManager.selectedIndex == this.index
          || this.index < 0
          || this.index >= ClampedSelectTask.getInstance().entries.length) {
        return;
      }

      PollTask.getInstance().setLevel(this.index, -1);
      SlotManager.update();

      try {
        // An interrupt prints the trace and ends the run early.
        Thread.sleep(100L);
      } catch (InterruptedException e) {
        e.printStackTrace();
        return;
      }
    }
  }
}

/*
 * Runnable that releases one slot, then requests garbage collection, conditionally releases the
 * select task, and resets load state.
 */
package i;

public final class GcReleaseTask implements Runnable {
  private final int index;

  GcReleaseTask(int index) {
    this.index = index;
  }

  public final void run() {
    try {
      SlotManager.release(this.index);
    } catch (Exception e) {
      // Failures are printed, not rethrown, so cleanup below still runs.
      e.printStackTrace();
    }

    System.gc();
    if (MemoryMonitor.getInstance().free) {
      ClampedSelectTask.getInstance().release();
    }

    LoadState.reset();
    // Runs after reset, so ready ends false whatever reset sets.
    LoadState.ready = false;
  }
}

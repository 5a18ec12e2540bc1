/*
 * Runs Engine processing for task.index up to task.count times, 20 ms apart, keeping
 * ActionScreen.busy set while the loop runs.
 */
package n;

public final class TickRunner implements Runnable {
    private final DelayedFetchTask task;

    TickRunner(DelayedFetchTask task) {
      this.task = task;
    }

    /** {@inheritDoc} */
    public final void run() {
      ActionScreen.busy = true;
      int i = 0;
      try {
        while (i < task.count) {
          // Stops early once WorkQueue is empty or ActionScreen is no longer the current screen.
          if (!((WorkQueue.size() > 0) && (Navigator.current instanceof ActionScreen))) break;
          Engine.getInstance().process(task.index);
          i++;
          Thread.sleep(20L);
        }
      } catch (InterruptedException ie) { 
      }

      ActionScreen.busy = false;
    }
  }

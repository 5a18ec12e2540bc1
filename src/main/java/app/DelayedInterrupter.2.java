package app;

// Waits 20 seconds, then interrupts the target's thread if it is still marked running.
public final class DelayedInterrupter
    implements Runnable {
  private Task task;

  DelayedInterrupter(Task task) {
    this.task = task;
  }

  public final void run() {
    try {
      Thread.sleep(20000L);
    } catch (InterruptedException ex) {
    }
    try {
      if (!task.target.running)
      {
        return;
      }
      ThreadRegistry.threadFor(task.target).interrupt();
      return;
    }
    catch (Exception e) {
      return;
    }
  }
}

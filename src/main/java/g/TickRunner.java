/*
 * Runnable that hands a DelayedFetchTask's payload to the Dispatcher up to count times, stopping
 * early when gcLevel drops or Scheduler.current changes, while RetryTask.running stays true.
 */
package g;

public final class TickRunner
        implements Runnable {
    private final DelayedFetchTask index;

    TickRunner(DelayedFetchTask index) {
        this.index = index;
    }

    public final void run() {
        RetryTask.running = true;
        int i = 0;
        try {
            // gcLevel>0 且当前对象为 RetryTask 时，每 20ms 处理一次
            while (i < index.count
                    && GcTask.gcLevel() > 0
                    && Scheduler.current instanceof RetryTask) {
                Dispatcher.getInstance()
                        .process(index.payload);
                Thread.sleep(20L);
                i++;
            }
        } catch (InterruptedException ex) {
        }
        // Also reached after an interruption, so the flag is cleared either way.
        RetryTask.running = false;
    }
}

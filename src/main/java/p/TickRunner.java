/*
 * Redraws the task's target through the shared Renderer every 20 ms, up to its repeat count, with
 * MainCanvas.running set while the loop runs.
 */
package p;

public final class TickRunner
implements Runnable {

    private final DelayedFetchTask index;

    TickRunner(DelayedFetchTask delayedfetchtask) {
        index = delayedfetchtask;
    }

    @Override
	public final void run() {

        MainCanvas.running = true;
        int i = 0;
        try {
            // Repeats the task while work is pending and the canvas is on screen
            for(; i < index.repeats && TaskQueue.size() > 0
                           && (ScreenManager.sheet instanceof MainCanvas); i++) {
                Renderer.instance().display(index.target);
                Thread.sleep(20);
            }
        }
        catch(InterruptedException _ex) { }
        // Cleared after normal exit or interruption alike.
        MainCanvas.running = false;
    }

}

/**
 * Worker loop: while the engine runs, hands queued requests to it,
 * checking every 10 ms.
 */
public final class cacheState implements Runnable {

    private ElementQueue queue;
    private Engine target;

    public cacheState(Engine engine) {
        target = engine;
        queue = new ElementQueue();
    }

    /**
     * Discards pending requests without ending the loop; the thread keeps polling until the
     * engine's running flag turns false.
     */
    public final void stop() {
        queue.removeAllElements();
    }

    public final void run() {
        try {
            while (target.running) {
                if (Engine.canProcess(target)) {
                    // Drains the whole queue whenever processing is allowed, oldest first,
                    // removing each request before processing it.
                    while (queue.size() > 0) {
                        Request request = (Request) queue.elementAt(0);
                        queue.removeElementAt(0);
                        Engine.process(target, request);
                    }
                }
                // Polls again after 10 ms whether or not requests were handled.
                Thread.sleep(10L);
            }
        } catch (InterruptedException _ex) {
            ;
        }
    }

    public final void add(Request request) {
        queue.addElement(request);
    }
}

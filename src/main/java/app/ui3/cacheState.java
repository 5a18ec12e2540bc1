package app.ui3;

public final class cacheState implements Runnable {

    public cacheState(GameEngine il) {
        queue = il;
        records = new TaskQueue();
    }

    /** Remove all pending requests from the staging queue. */
    public final void clear() {
        records.removeAllElements();
    }

    /**
     * Background loop: while the engine runs, hand every staged request to it
     * whenever it is ready, polling every 10 ms.
     */
    public final void run() {
        // An interrupt quits the loop silently; otherwise it ends once running turns false.
        try{
            while(queue.running){
                if (GameEngine.isReady(queue)) {
                    // Taking index 0 each time hands requests over in arrival order.
                    while(records.size() > 0){
                        Request request = (Request) records.elementAt(0);
                        records.removeElementAt(0);
                        GameEngine.handle(queue, request);
                    }
                }
                // Runs on every pass, ready or not, so the loop never spins.
                Thread.sleep(10L);
            }
        }catch(InterruptedException _ex) {
        }
    }

    /** Append a request to the staging queue. */
    public final void add(Request j) {
        records.addElement(j);
    }

    private TaskQueue records;

    private GameEngine queue;
}

/*
 * Collects instructions and, when run on a thread, hands them to a controller in the order they
 * were added, as long as that controller keeps running.
 */
package app.ui8;

public final class DelayedFetchTask implements Runnable {

    private InstructionQueue queue;
    private Controller target;

    public DelayedFetchTask(Controller target) {
        this.target = target;
        this.queue = new InstructionQueue();
    }

    public final void clear() {
        queue.removeAllElements();
    }

    // Drains the queue into the controller whenever it is ready, until it stops running.
    public final void run() {
        try {
            while (target.running) {
                if (Controller.isReady(target)) {
                    while (queue.size() > 0) {
                        // Always takes the front element, so instructions are dispatched first-in
                        // first-out.
                        Instruction instruction = (Instruction) queue.elementAt(0);
                        queue.removeElementAt(0);
                        Controller.dispatch(target, instruction);
                    }
                }
                // Waits 10 ms between checks whether or not anything was dispatched; an interrupt
                // exits the loop quietly.
                Thread.sleep(10L);
            }
        } catch (InterruptedException latchEx) {
        }
    }

    public final void add(Instruction instruction) {
        queue.addElement(instruction);
    }
}

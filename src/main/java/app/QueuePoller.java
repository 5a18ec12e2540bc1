package app;

import java.util.Vector;

public final class QueuePoller implements Runnable {
    /**
     * Shared between enqueue callers and the poll thread. Each Vector call is synchronized on its
     * own.
     */
    private Vector queue;
    private SocketClient owner;

    public QueuePoller(SocketClient owner) {
        this.owner = owner;
        queue = new Vector();
    }

    /**
     * Drops the messages not yet written.
     */
    public final void clear() {
        queue.removeAllElements();
    }

    /**
     * Polls every 10 ms while owner.connected. When the connection is encrypted (its key has come), it drains the queue oldest
     * first, including items added during the drain.
     */
    public final void run() {
        try {
            while (owner.connected) {
                // Messages wait in the queue until the key has come, then go out oldest first.
                if (SocketClient.isEncrypted(owner)) {
                    while (queue.size() > 0) {
                        Packet item = (Packet) queue.elementAt(0);
                        queue.removeElementAt(0);
                        SocketClient.writePacket(owner, item);
                    }
                }
                // Also sleeps after a drain, so a message queued just after it waits up to 10 ms.
                Thread.sleep(10L);
            }
        } catch (InterruptedException e) {
            // Interruption while sleeping ends the thread and stops polling.
            return;
        }
    }

    public final void enqueue(Packet item) {
        queue.addElement(item);
    }
}

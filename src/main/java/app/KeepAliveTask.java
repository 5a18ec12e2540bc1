package app;

/**
 * Started once: every 30 s, or when the client wakes it, it sends a keep-alive while connected.
 */
final class KeepAliveTask implements Runnable {
    private SocketClient client;

    KeepAliveTask(SocketClient client) {
        this.client = client;
    }

    public final void run() {
        SocketClient.setPingThread(client, Thread.currentThread());
        // Ends only when SocketClient.running turns false; while disconnected it keeps waiting
        // without sending.
        while (SocketClient.running) {
            SocketClient.waitFor(30000L);
            if (client.connected) {
                client.send(new Packet(Service.KEEP_ALIVE));
            }
        }
    }
}

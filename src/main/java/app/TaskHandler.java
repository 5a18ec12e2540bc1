package app;

/**
 * The network service: what the game asks of its connection to the server.
 */
public interface TaskHandler {

    void connect(String host, int port);

    void send(Packet packet);

    void close();

    void shutdown();

    /**
     * SocketClient starts its keep-alive thread once here, then only wakes waiting threads.
     */
    void startReader();
}

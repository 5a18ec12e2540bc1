package app;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * Opens the socket for the client, reads the server's key (its first, plain message), turns the
 * XOR on and starts the send, receive and keep-alive threads. A watchdog stops a connect that
 * hangs for 20 s.
 */
final class ConnectTask implements Runnable {
    SocketClient client;
    private String url;

    // Marks the client as connecting at once, so a second request does not start another connect.
    ConnectTask(SocketClient client, String url) {
        this.client = client;
        this.url = url;
        client.connecting = true;
    }

    public final void run() {
        // The watchdog starts before Connector.open, which can block.
        new Thread(new DelayedInterrupter(client)).start();
        try {
            client.socket = (SocketConnection) Connector.open(url);
            client.output = new DataOutputStream(client.socket.openOutputStream());
            client.input = new DataInputStream(client.socket.openInputStream());
            // The first byte is skipped. Then comes an unsigned two-byte length (0..65535) and
            // that many key bytes.
            client.input.readByte();
            byte[] key = new byte[client.input.readUnsignedShort()];
            client.input.readFully(key);
            client.key = key;
            // The key message itself is read in plain form; the XOR starts only after it.
            SocketClient.setEncrypted(client, true);
            client.connecting = false;
            client.connected = true;
            // The receive time is stamped before the threads start.
            SocketClient.setLastReceiveTime(client, System.currentTimeMillis());
            SocketClient.setWriteThread(client, new Thread(SocketClient.getSendLoop(client)));
            SocketClient.getWriteThread(client).start();
            SocketClient.setReadThread(client, new Thread(SocketClient.getReceiveLoop(client)));
            SocketClient.getReadThread(client).start();
            client.startReader();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a short read, closes the client. The handler is told only if
            // one is set.
            client.close();
            if (client.handler != null) {
                client.handler.onDisconnect();
            }
        }
    }
}

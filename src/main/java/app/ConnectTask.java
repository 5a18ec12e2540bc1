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
    SocketClient job;
    private String url;

    // Marks the client as connecting at once, so a second request does not start another connect.
    ConnectTask(SocketClient job, String url) {
        this.job = job;
        this.url = url;
        job.connecting = true;
    }

    public final void run() {
        new Thread(new DelayedInterrupter(job)).start();
        try {
            job.socket = (SocketConnection) Connector.open(url);
            job.output = new DataOutputStream(job.socket.openOutputStream());
            job.input = new DataInputStream(job.socket.openInputStream());
            job.input.readByte();
            byte[] key = new byte[job.input.readUnsignedShort()];
            job.input.readFully(key);
            job.key = key;
            SocketClient.setEncrypted(job, true);
            job.connecting = false;
            job.connected = true;
            SocketClient.setLastReceiveTime(job, System.currentTimeMillis());
            SocketClient.setWriteThread(job, new Thread(SocketClient.getSendLoop(job)));
            SocketClient.getWriteThread(job).start();
            SocketClient.setReadThread(job, new Thread(SocketClient.getReceiveLoop(job)));
            SocketClient.getReadThread(job).start();
            job.startReader();
        } catch (Exception e) {
            e.printStackTrace();
            job.close();
            if (job.reader != null) {
                job.reader.onDisconnect();
            }
        }
    }
}

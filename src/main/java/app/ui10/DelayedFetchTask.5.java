/*
 * Runs one socket connection as a process-wide singleton. connect starts a connect thread, and the
 * reader, writer and closer thread handles are kept here through static accessors. writePacket
 * frames each packet as a command byte, a two-byte length and the payload. While encryption is on,
 * bytes are XORed with a shared key, and the send and receive directions advance separate indexes
 * into it. close resets all flags and key state, closes the streams and interrupts each helper
 * thread. init must run before waitForNotify or notifyLock, because both synchronize on the static
 * lock that release and clears set back to null.
 */
package app.ui10;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

public final class DelayedFetchTask
        implements TaskListener {
    /**
     * Created by init during class initialization and set back to null by release or clears.
     */
    public static DelayedFetchTask instance;
    public DataOutputStream out;
    public DataInputStream in;
    public LoginReply listener;
    public SocketConnection socket;
    public boolean connecting;
    public boolean connected;
    /**
     * send hands packets to this object through enqueue, and close calls its stop before the
     * streams are shut.
     */
    private ReaderTask reader = new ReaderTask(this);
    private WriterTask writer = new WriterTask(this);
    private Thread connectThread;
    private Thread readerThread;
    private Thread writerThread;
    private Thread closerThread;
    /**
     * Running byte counter: each packet adds 5 plus its payload length, whatever the payload
     * holds.
     */
    public int written;
    public int offset;
    public long lastActivity;
    private boolean encrypted;
    public byte[] key = null;
    /**
     * Key positions for incoming and outgoing bytes, kept apart so each direction rolls through
     * the key on its own; close resets both to 0.
     */
    private byte receiveKeyIndex;
    private byte sendKeyIndex;
    private long lastTick;
    public String message = "";
    public static String host;
    public static int port;
    public static byte serverId;
    /**
     * Set by notifyWorker when it starts the WorkerTask thread; after that, further calls only
     * wake waiters through the lock.
     */
    public static boolean workerRunning;
    private static Object lock;

    static {
        // Registration is followed by cinitclone, so instance and lock exist as soon as the class
        // is loaded.
        Static.regClass(59);
        cinitclone();
    }

    public static void cinitclone() {
        ClassRegistry.register(29);
        init();
    }

    /**
     * Synchronized so frames from concurrent callers cannot interleave on the stream, and so
     * sendKeyIndex advances in the same order the bytes are written; exceptions are printed and
     * dropped.
     */
    private synchronized void writePacket(Packet packet) {
        byte[] payload = packet.getData();
        try {
            if (encrypted) {
                out.writeByte(encrypt(packet.command));
            } else {
                out.writeByte(packet.command);
            }
            // A null payload sends only the header with length 0, and that length is written
            // unencrypted even in encrypted mode.
            if (payload == null) {
                out.writeShort(0);
                written += 5;
            } else {
                int length = payload.length;
                // Command -31 sends its length in clear, though its command byte and payload are
                // still encrypted. For a 300-byte payload the high byte is 1 and the low byte 44,
                // each XORed with the next key byte, so the send index moves 303 places in total.
                if (packet.command != -31 && encrypted) {
                    byte high = encrypt((byte) (length >> 8));
                    out.writeByte(high);
                    byte low = encrypt((byte) length);
                    out.writeByte(low);
                } else {
                    out.writeShort(length);
                }
                if (encrypted) {
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] = encrypt(payload[i]);
                    }
                }
                out.write(payload);
                written += 5 + payload.length;
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the screen and game data before tearing down the connection.
     */
    public final void stop() {
        ScreenManager screen = ScreenManager.current;
        ScreenManager.clear();
        GameData.reset();
        close();
    }

    public final void notifyWorker() {
        // The view is refreshed only when the application state changed since the last recorded
        // one.
        if (AppState.currentState != AppState.lastState) {
            AppState.view.refresh();
        }
        if (workerRunning) {
            notifyLock();
        } else {
            workerRunning = true;
            new Thread(new WorkerTask(this))
                    .start();
        }
    }

    static WriterTask getWriter(DelayedFetchTask task) {
        return task.writer;
    }

    public static void release() {
        instance = null;
        host = null;
        port = 0;
        serverId = 0;
        workerRunning = false;
        lock = null;
    }

    /**
     * The connect thread is started only when neither connecting nor connected is set. Otherwise
     * the call just prints the address. The static host, port and serverId are recorded after the
     * thread starts.
     */
    public final void connect(String host,
            int port) {
        String address = new StringBuffer()
                .append(decode(""))
                .append(host).append("").append(port).toString();
        if (AppState.urlOptions) {
            if (!AppState.urlVariant) {
                address = new StringBuffer().append(address)
                        .append(decode(""))
                        .toString();
            } else {
                address = new StringBuffer().append(address)
                        .append(decode(""))
                        .toString();
            }
        }
        System.out.println(new StringBuffer()
                .append(decode(""))
                .append(address)
                .append(decode(""))
                .append(Settings.serverId)
                .toString());
        if (!connecting
                && !connected) {
            // Encryption is turned off and the old socket dropped, so each new session begins in
            // plaintext.
            encrypted = false;
            socket = null;
            connectThread = new Thread(new ConnectTask(this,
                    address));
            connectThread.start();
            DelayedFetchTask.host = host;
            DelayedFetchTask.port = port;
            serverId = Settings.serverId;
        }
    }

    /**
     * Flags and key state are cleared first, and the reader is stopped before the socket and
     * streams are closed. Live helper threads are then interrupted and their handles nulled, so a
     * later connect starts from scratch.
     */
    public final void close() {
        encrypted = false;
        connecting = false;
        connected = false;
        key = null;
        receiveKeyIndex = 0;
        sendKeyIndex = 0;
        reader.stop();
        try {
            if (socket
                    != null) {
                socket
                        .close();
                socket = null;
            }
            if (out
                    != null) {
                out.close();
                out = null;
            }
            if (in
                    != null) {
                in.close();
                in = null;
            }
            if (readerThread
                    != null) {
                if (readerThread.isAlive()) {
                    readerThread.interrupt();
                }
                readerThread = null;
            }
            if (connectThread
                    != null) {
                if (connectThread.isAlive()) {
                    connectThread.interrupt();
                }
                connectThread = null;
            }
            if (writerThread
                    != null) {
                if (writerThread.isAlive()) {
                    writerThread.interrupt();
                }
                writerThread = null;
            }
            if (closerThread
                    != null) {
                if (closerThread.isAlive()) {
                    closerThread.interrupt();
                }
                closerThread = null;
            }
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void sendPacket(DelayedFetchTask task,
            Packet packet) {
        task.writePacket(packet);
    }

    static Thread getReaderThread(DelayedFetchTask task) {
        return task.readerThread;
    }

    /**
     * Blocks for up to timeout milliseconds or until notifyLock runs; an interrupt ends the wait
     * without error.
     */
    static void waitForNotify(long timeout) {
        synchronized (lock) {
            try {
                lock.wait(timeout);
            } catch (Exception e) {}
        }
    }

    static Thread getWriterThread(DelayedFetchTask task) {
        return task.writerThread;
    }

    // XORs one outgoing byte with the rolling key
    private byte encrypt(byte b) {
        // With a 4-byte key and sendKeyIndex 3, this uses key[3], and the index becomes 4, which
        // the modulo wraps to 0.
        byte[] keyBytes = key;
        byte index = sendKeyIndex;
        sendKeyIndex = (byte) (index
                + 1);
        byte result = (byte) (keyBytes[index] & 0xff ^ b & 0xff);
        if (sendKeyIndex
                >= key.length) {
            sendKeyIndex %= key.length;
        }
        return result;
    }

    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // The mask grows by 14 per position: 89 at index 0 and 117 at index 2.
            cs[i] ^= 89 + i * 14;
        }
        return new String(cs);
    }

    static Thread getConnectThread(DelayedFetchTask task) {
        return task.connectThread;
    }

    /**
     * Packets are queued rather than written here, so the caller never blocks on the socket.
     */
    public final void send(Packet packet) {
        reader.enqueue(packet);
    }

    static void setWriterThread(DelayedFetchTask task,
            Thread thread) {
        task.writerThread = thread;
    }

    static ReaderTask getReader(DelayedFetchTask task) {
        return task.reader;
    }

    static Thread getCloserThread(DelayedFetchTask task) {
        return task.closerThread;
    }

    static void setCloserThread(DelayedFetchTask task,
            Thread thread) {
        task.closerThread = thread;
    }

    public static DelayedFetchTask getInstance() {
        return instance;
    }

    public static void init() {
        // lock is created together with instance; waitForNotify and notifyLock fail if it is still
        // null.
        instance = new DelayedFetchTask();
        lock = new Object();
    }

    public static void notifyLock() {
        synchronized (lock) {
            // Wakes every thread blocked in waitForNotify, not only one.
            lock.notifyAll();
        }
    }

    static void setEncrypted(DelayedFetchTask task,
            boolean enabled) {
        task.encrypted = enabled;
    }

    static void setLastTick(DelayedFetchTask task,
            long lastTick) {
        task.lastTick = lastTick;
    }

    static void setReaderThread(DelayedFetchTask task,
            Thread thread) {
        task.readerThread = thread;
    }

    static boolean isEncrypted(DelayedFetchTask task) {
        return task.encrypted;
    }

    static long getLastTick(DelayedFetchTask task) {
        return task.lastTick;
    }

    // XORs one incoming byte with the rolling key
    static byte decrypt(DelayedFetchTask task,
            byte b) {
        // Mirrors encrypt using receiveKeyIndex, so it must be called once per received byte, in
        // stream order, to stay aligned with the key.
        byte[] keyBytes = task.key;
        byte index = task.receiveKeyIndex;
        task.receiveKeyIndex = (byte) (index
                + 1);
        byte result = (byte) (keyBytes[index] & 0xff ^ b & 0xff);
        if (task.receiveKeyIndex
                >= task.key.length) {
            task.receiveKeyIndex %= task.key.length;
        }
        return result;
    }

    public static void clears() {
        // Resets the same static state as release.
        instance = null;
        host = null;
        port = 0;
        serverId = 0;
        workerRunning = false;
        lock = null;
    }
}

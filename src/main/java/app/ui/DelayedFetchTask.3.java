/*
 * Holds one socket session reached through the static instance. connect records the target and
 * starts a ConnectRunnable thread, enqueue hands packets to the TaskListener, and writePacket
 * frames each packet as a command byte, a two-byte length and the payload, XORing them with a
 * rolling key once the encrypted flag is set. Outgoing and incoming bytes advance separate indexes
 * into the same key, so each direction must use key bytes in the same order as the peer. Worker
 * threads are stored through the static setters, and close interrupts and drops them all. The
 * shared lock used by waitFor and notifyWaiters exists only after initialize runs.
 */
package app.ui;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

public final class DelayedFetchTask implements TaskHandler {
    public static DelayedFetchTask instance;
    public DataOutputStream outputStream;
    public DataInputStream inputStream;
    public PacketHandler handler;
    public SocketConnection socket;
    public boolean connected;
    public boolean connecting;
    /**
     * Filled by enqueue; close clears it so queued packets are dropped rather than sent on a later
     * connection.
     */
    private TaskListener listener = new TaskListener(this);
    private ReaderTask readerTask = new ReaderTask(this);
    private Thread connectThread;
    private Thread readerThread;
    private Thread writerThread;
    private Thread heartbeatThread;
    /**
     * Incremented in writePacket by 5 for each packet plus the payload length.
     */
    public int bytesSent;
    public int bytesReceived;
    public long startTime;
    private boolean encrypted;
    public byte[] key = null;
    /**
     * Both indexes wrap to 0 on reaching key.length, so the key is reused cyclically; close resets
     * them to 0.
     */
    private byte readKeyIndex;
    private byte writeKeyIndex;
    private long pingTime;
    public String status = "";
    public static String lastHost;
    public static int lastPort;
    public static byte lastServerId;
    public static boolean workerStarted;
    private static Object lock;

    static {
        // Loading the class runs cinitclone, which creates the instance and lock, so getInstance
        // returns non-null until resetStatics or clears runs.
        Static.regClass(59);
        cinitclone();
    }

    public static void cinitclone() {
        Registry.register(29);
        initialize();
    }

    /**
     * Synchronized so frames from different callers do not interleave and writeKeyIndex advances
     * in the same order the bytes hit the stream.
     */
    private synchronized void writePacket(Packet packet) {
        byte[] payload = packet.getPayload();
        try {
            if (encrypted) {
                outputStream.writeByte(encodeByte(packet.command));
            } else {
                outputStream.writeByte(packet.command);
            }
            // A null payload sends a zero length that is never XORed, so only the command byte
            // uses key bytes.
            if (payload == null) {
                outputStream.writeShort(0);
                bytesSent = bytesSent + 1 + 2 + 2;
            } else {
                int length = payload.length;
                // Command -31 always sends its length unencoded. Otherwise the length goes high
                // byte first, each byte using one key byte; a length of 300 is sent as 1 then 44
                // before XOR.
                if ((packet.command != -31) && encrypted) {
                    byte hi = encodeByte((byte) (length >> 8));
                    outputStream.writeByte(hi);
                    byte lo = encodeByte((byte) (length));
                    outputStream.writeByte(lo);
                } else {
                    outputStream.writeShort(length);
                }
                // Bytes are XORed in place, so the array returned by getPayload holds encoded data
                // afterwards.
                if (encrypted) {
                    for (int i = 0; i < payload.length; i++) {
                        byte b = payload[i];
                        b = encodeByte(b);
                        payload[i] = b;
                    }
                }
                outputStream.write(payload);
                bytesSent = bytesSent + 1 + 2 + 2 + payload.length;
            }
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared session and network state are reset before the socket and threads are torn down.
     */
    public final void disconnect() {
        SessionState.reset();
        NetworkState.reset();
        close();
    }

    /**
     * The first call starts the keep-alive thread and sets workerStarted; later calls wake threads
     * blocked in waitFor instead.
     */
    public final void ensureWorker() {
        if (Configuration.currentState != Configuration.targetState) {
            Configuration.screen.refresh();
        }
        if (workerStarted) {
            notifyWaiters();
        } else {
            workerStarted = true;
            new Thread(new KeepAliveRunnable(this)).start();
        }
    }

    static ReaderTask getReaderTask(DelayedFetchTask task) {
        return task.readerTask;
    }

    public static void resetStatics() {
        instance = null;
        lastHost = null;
        lastPort = 0;
        lastServerId = 0;
        workerStarted = false;
        lock = null;
    }

    public final void connect(String host, int port) {
        String address = new StringBuffer().append(decode("")).append(host).append("").append(port).toString();
        if (Configuration.debug) {
            if (!Configuration.secure) {
                address = new StringBuffer().append(address).append(decode("")).toString();
            } else {
                address = new StringBuffer().append(address).append(decode("")).toString();
            }
        }
        System.out.println(new StringBuffer().append(decode("")).append(address).append(decode(""))
                .append(ServerConfig.serverId).toString());
        // An attempt starts only when idle, and lastHost, lastPort and lastServerId are recorded
        // only then. Encryption and the socket are cleared first so the new session begins in
        // plain mode.
        if (!connected && !connecting) {
            encrypted = false;
            socket = null;
            connectThread = new Thread(new ConnectRunnable(this, address));
            connectThread.start();
            lastHost = host;
            lastPort = port;
            lastServerId = ServerConfig.serverId;
        }
    }

    /**
     * Flags and key state are cleared before any stream is closed, so encodeByte and decodeByte
     * are not used with a stale key. A thread is interrupted only while alive, and its field is
     * always set to null.
     */
    public final void close() {
        encrypted = false;
        connected = false;
        connecting = false;
        key = null;
        readKeyIndex = 0;
        writeKeyIndex = 0;
        listener.clear();
        try {
            if (socket != null) {
                socket.close();
                socket = null;
            }
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (readerThread != null) {
                if (readerThread.isAlive()) {
                    readerThread.interrupt();
                }
                readerThread = null;
            }
            if (connectThread != null) {
                if (connectThread.isAlive()) {
                    connectThread.interrupt();
                }
                connectThread = null;
            }
            if (writerThread != null) {
                if (writerThread.isAlive()) {
                    writerThread.interrupt();
                }
                writerThread = null;
            }
            if (heartbeatThread != null) {
                if (heartbeatThread.isAlive()) {
                    heartbeatThread.interrupt();
                }
                heartbeatThread = null;
            }
            // Any exception from closing a stream is caught below, which skips the remaining
            // steps, including interrupting the threads.
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void sendPacket(DelayedFetchTask task, Packet packet) {
        task.writePacket(packet);
    }

    static Thread getReaderThread(DelayedFetchTask task) {
        return task.readerThread;
    }

    /**
     * Blocks for up to timeout milliseconds, or with no limit when it is 0, until notifyWaiters
     * runs. Interruption is swallowed. lock is null after resetStatics or clears.
     */
    static void waitFor(long timeout) {
        synchronized (lock) {
            try {
                lock.wait(timeout);
            } catch (Exception e) {}
        }
    }

    static Thread getWriterThread(DelayedFetchTask task) {
        return task.writerThread;
    }

    // XORs the value with the rolling key used for outgoing data
    private byte encodeByte(byte value) {
        byte[] keyBytes = key;
        byte index = writeKeyIndex;
        writeKeyIndex = (byte) (index + 1);
        // Both operands are masked to 0–255 before the XOR, and the cast keeps the low 8 bits.
        byte result = (byte) (keyBytes[index] & 0xff ^ value & 0xff);
        if (writeKeyIndex >= key.length) {
            writeKeyIndex %= key.length;
        }
        return result;
    }

    // Reverses the position-dependent XOR applied to embedded strings
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // Character i is XORed with 89 + 14·i, for example 89 at index 0 and 103 at index 1.
            // Applying the same step twice returns the input.
            cs[i] ^= 89 + i * 14;
        }
        return new String(cs);
    }

    static Thread getConnectThread(DelayedFetchTask task) {
        return task.connectThread;
    }

    public final void enqueue(Packet packet) {
        listener.add(packet);
    }

    static void setWriterThread(DelayedFetchTask task, Thread thread) {
        task.writerThread = thread;
    }

    static TaskListener getListener(DelayedFetchTask task) {
        return task.listener;
    }

    static Thread getHeartbeatThread(DelayedFetchTask task) {
        return task.heartbeatThread;
    }

    static void setHeartbeatThread(DelayedFetchTask task, Thread thread) {
        task.heartbeatThread = thread;
    }

    public static DelayedFetchTask getInstance() {
        return instance;
    }

    /**
     * Replaces both the instance and the lock, so threads still waiting on an old lock are not
     * woken by later notifyWaiters calls.
     */
    public static void initialize() {
        instance = new DelayedFetchTask();
        lock = new Object();
    }

    /**
     * Wakes every thread currently blocked in waitFor, not just one.
     */
    public static void notifyWaiters() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    // The parameter is ignored; the flag is always set
    static void setEncrypted(DelayedFetchTask task, boolean value) {
        task.encrypted = true;
    }

    static void setPingTime(DelayedFetchTask task, long time) {
        task.pingTime = time;
    }

    static void setReaderThread(DelayedFetchTask task, Thread thread) {
        task.readerThread = thread;
    }

    static boolean isEncrypted(DelayedFetchTask task) {
        return task.encrypted;
    }

    static long getPingTime(DelayedFetchTask task) {
        return task.pingTime;
    }

    // XORs the value with the rolling key used for incoming data
    static byte decodeByte(DelayedFetchTask task, byte value) {
        byte[] keyBytes = task.key;
        byte index = task.readKeyIndex;
        task.readKeyIndex = (byte) (index + 1);
        byte result = (byte) (keyBytes[index] & 0xff ^ value & 0xff);
        if (task.readKeyIndex >= task.key.length) {
            task.readKeyIndex %= task.key.length;
        }
        return result;
    }

    /**
     * Performs the same resets as resetStatics.
     */
    public static void clears() {
        instance = null;
        lastHost = null;
        lastPort = 0;
        lastServerId = 0;
        workerStarted = false;
        lock = null;
    }
}

/*
 * Runs one socket client that frames and writes messages, with an optional XOR key stream, and
 * tracks connection state for the helper runnables that do the connecting, sending and receiving.
 * connect starts a thread that runs ConnectRunnable with the built address, and send only queues a
 * message on MessageSender. writeMessage writes each frame as a command byte, a two-byte length
 * and the payload. The static accessors let those helpers read and replace private fields such as
 * the threads, the encryption flag and the last read time. A static lock object, created in init
 * and nulled by release or clears, lets waitOnLock block until wakeUp notifies it or the timeout
 * passes.
 */
package app;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.SocketConnection;

public final class DelayedFetchTask
        implements NetworkService {
    public static DelayedFetchTask instance;

    public DataOutputStream out;

    public DataInputStream in;

    public MessageHandler handler;

    public SocketConnection connection;

    public boolean connecting;

    public boolean connected;

    private MessageSender sender = new MessageSender(this);

    private MessageReceiver receiver = new MessageReceiver(this);

    private Thread connectThread;

    private Thread receiveThread;

    private Thread sendThread;

    private Thread monitorThread;

    public int bytesSent;

    public int bytesReceived;

    public long startTime;

    private boolean encrypted;

    public byte[] key = null;

    private byte readKeyIndex;

    private byte writeKeyIndex;

    private long lastReadTime;

    public String statusText = "";

    public static String lastHost;

    public static int lastPort;

    public static byte lastServerId;

    public static boolean started;

    private static Object lock;

    static {
        // Loading the class also runs init through cinitclone, so instance and lock exist before
        // any static method uses them.
        Static.regClass(59);
        cinitclone();
    }

    public static void cinitclone() {
        Bootstrap.init(29);
        init();
    }

    /**
     * Synchronized so that frames from different threads cannot interleave on the stream.
     * Exceptions are printed and swallowed, so a failed write gives the caller no signal.
     */
    private synchronized void writeMessage(Message message) {
        byte[] data = message.getData();
        try {
            if (encrypted) {
                // The command byte takes the first key position, so the length bytes and payload
                // continue the same key stream in that order.
                out.writeByte(encryptByte(message.command));
            } else {
                out.writeByte(message.command);
            }
            if (data == null) {
                out.writeShort(0);
                // A fixed 5 is counted per message on top of the payload, so an empty message adds
                // 5 and a 10-byte payload adds 15.
                bytesSent += 5;
            } else {
                int length = data.length;
                // the length is sent in clear for command -31 or when encryption is off
                if (message.command != -31
                        &&
                        encrypted) {
                    // The high byte is encrypted before the low byte, matching the big-endian
                    // order that writeShort uses in the clear branch.
                    byte high = encryptByte(
                            (byte) (length >> 8));
                    out
                            .writeByte(high);
                    byte low = encryptByte(
                            (byte) length);
                    out
                            .writeByte(low);
                } else {
                    out
                            .writeShort(length);
                }
                if (encrypted) {
                    for (int i = 0; i < data.length; i++) {
                        // The array returned by getData is overwritten in place with the encrypted
                        // bytes.
                        data[i] = encryptByte(
                                data[i]);
                    }
                }
                out.write(data);
                bytesSent +=
                        5 + data.length;
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void disconnect() {
        ScreenManager screen = ScreenManager.current;
        ScreenManager
                .reset();
        SessionData
                .clear();
        close();
    }

    /**
     * The loading screen is hidden only when the current mode differs from the previous one.
     */
    public final void start() {
        if (GameState.currentMode
                != GameState.previousMode) {
            GameState.loadingScreen
                    .hide();
        }
        if (started) {
            // After the first call, later calls only notify threads blocked in waitOnLock and
            // start no new thread.
            wakeUp();
        } else {
            started = true;
            new Thread(new StartupRunnable(this)).start();
        }
    }

    static MessageReceiver receiverOf(
            DelayedFetchTask client) {
        return client.receiver;
    }

    public static void release() {
        instance = null;
        lastHost = null;
        lastPort = 0;
        lastServerId = 0;
        started = false;
        lock = null;
    }

    /**
     * The address is the decoded prefix followed by host and port, with a suffix added in verbose
     * mode that depends on GameState.secure.
     */
    public final void connect(String host, int port) {
        String address =
                new StringBuffer().append(decode(""))
                        .append(host).append("").append(port).toString();
        if (GameState
                .verbose) {
            if (!GameState
                    .secure) {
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
                .append(Settings
                        .serverId)
                .toString());
        // A request made while connecting or connected is ignored, and lastHost, lastPort and
        // lastServerId then keep their earlier values.
        if (!connecting &&
                !connected) {
            // Encryption is switched off so the new connection begins unencrypted until
            // enableEncryption is called.
            encrypted = false;
            connection = null;
            connectThread
                    = new Thread(new ConnectRunnable(this, address));
            connectThread
                    .start();
            lastHost = host;
            lastPort = port;
            lastServerId =
                    Settings.serverId;
        }
    }

    /**
     * Resets the key and both key positions to 0, so a later connection starts its key stream from
     * the beginning in both directions.
     */
    public final void close() {
        encrypted = false;
        connecting = false;
        connected = false;
        key = null;
        readKeyIndex = 0;
        writeKeyIndex = 0;
        // Pending messages are dropped before the streams close.
        sender
                .clear();
        // One try block covers every step, so an exception from one close skips all the cleanup
        // after it.
        try {
            if (connection
                    != null) {
                ((Connection) connection
                            )
                        .close();
                connection
                        = null;
            }
            if (out !=
                null) {
                out.close();
                out = null;
            }
            if (in != null) {
                in.close();
                in = null;
            }
            if (receiveThread !=
                null) {
                // Each thread is interrupted only while alive, and its reference is then dropped
                // in either case.
                if (receiveThread
                        .isAlive()) {
                    receiveThread
                            .interrupt();
                }
                receiveThread = null;
            }
            if (connectThread !=
                null) {
                if (connectThread
                        .isAlive()) {
                    connectThread
                            .interrupt();
                }
                connectThread = null;
            }
            if (sendThread != null)
            {
                if (sendThread
                        .isAlive()) {
                    sendThread
                            .interrupt();
                }
                sendThread
                        = null;
            }
            if (monitorThread !=
                null) {
                if (monitorThread
                        .isAlive()) {
                    monitorThread
                            .interrupt();
                }
                monitorThread
                        = null;
            }
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void write(
            DelayedFetchTask client, Message message) {
        client.writeMessage(message);
    }

    static Thread receiveThreadOf(
            DelayedFetchTask client) {
        return client.receiveThread;
    }

    /**
     * Blocks for up to timeout milliseconds unless wakeUp notifies sooner. An interrupt or other
     * exception ends the wait silently.
     */
    static void waitOnLock(long timeout) {
        long delay = timeout;
        synchronized (lock) {
            try {
                lock
                        .wait(delay);
            } catch (Exception e) {}
        }
    }

    static Thread sendThreadOf(
            DelayedFetchTask client) {
        return client.sendThread;
    }

    // XORs the byte with the key, advancing the write position cyclically
    private byte encryptByte(byte value) {
        byte[] keyBytes = key;
        byte index = writeKeyIndex;
        writeKeyIndex =
                (byte) (index + 1);
        // Both operands are masked to 0..255 before the XOR, and the cast keeps only the low 8
        // bits.
        byte result = (byte) ((keyBytes[index] & 0xff) ^ (value & 0xff));
        if (writeKeyIndex >=
                key.length) {
            writeKeyIndex %=
                    key.length;
        }
        return result;
    }

    /**
     * XORs each character with a value that grows by 14 per position, starting at 89. Applying it
     * twice restores the input.
     */
    private static String decode
    (
            String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= 89 + i * 14;
        }
        return new String(chars);
    }

    static Thread connectThreadOf(
            DelayedFetchTask client) {
        return client.connectThread;
    }

    /**
     * Only queues the message. The actual write happens when MessageSender's thread calls write.
     */
    public final void send(
            Message message) {
        sender
                .enqueue(message);
    }

    static void setSendThread(
            DelayedFetchTask client,
            Thread thread) {
        client.sendThread = thread;
    }

    static MessageSender
    senderOf(
            DelayedFetchTask client) {
        return client.sender;
    }

    static Thread monitorThreadOf(
            DelayedFetchTask client) {
        return client.monitorThread;
    }

    static void setMonitorThread(
            DelayedFetchTask client,
            Thread thread) {
        client.monitorThread =
                thread;
    }

    public static DelayedFetchTask
    getInstance() {
        return instance;
    }

    public static void init() {
        instance = new DelayedFetchTask();
        lock =
                new Object();
    }

    public static void wakeUp() {
        synchronized (lock) {
            lock
                    .notifyAll();
        }
    }

    /**
     * Sets encrypted to true whatever value is passed, so frames written after this call use the
     * key stream.
     */
    static void enableEncryption(
            DelayedFetchTask client,
            boolean enabled) {
        client.encrypted = true;
    }

    static void setLastReadTime(
            DelayedFetchTask client,
            long time) {
        client.lastReadTime =
                time;
    }

    /**
     * Lets the receiving runnable record its thread, so that close can interrupt it.
     */
    static void setReceiveThread(
            DelayedFetchTask client,
            Thread thread) {
        client.receiveThread =
                thread;
    }

    static boolean isEncrypted
    (
            DelayedFetchTask client) {
        return client.encrypted;
    }

    static long lastReadTimeOf(
            DelayedFetchTask client) {
        return client.lastReadTime;
    }

    // XORs the byte with the key, advancing the read position cyclically
    static byte decryptByte(
            DelayedFetchTask client,
            byte value) {
        byte[] keyBytes = client.key;
        byte index = client.readKeyIndex;
        client.readKeyIndex = (byte) (index + 1);
        byte result = (byte) ((keyBytes[index] & 0xff) ^ (value & 0xff));
        if (client.readKeyIndex >=
                client.key.length) {
            client.readKeyIndex %=
                    client.key.length;
        }
        return result;
    }

    /**
     * Resets the same static fields as release. wakeUp and waitOnLock need a fresh init
     * afterwards, because lock becomes null.
     */
    public static void clears() {
        instance = null;
        lastHost = null;
        lastPort = 0;
        lastServerId = 0;
        started = false;
        lock =
                null;
    }

}

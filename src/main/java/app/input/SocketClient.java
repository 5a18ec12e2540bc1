/*
 * Manages one client socket session: connect starts a reader thread through MessageRunner, and
 * outgoing messages are queued on a WriteLoop or written directly by writeBytes as a type byte, a
 * two-byte length and a payload. Once encrypted is set, outgoing bytes and, through nextKey,
 * incoming bytes are XORed with keyBuffer, and each direction keeps its own rolling position.
 * Static package-level accessors let the helper runners read and set the threads, time stamp and
 * flags held here. closeAll resets the key state and flags, closes the socket and streams and
 * interrupts each thread. The static initializer calls init, which creates the shared instance and
 * the lock used by waitFor and wakeUp.
 */
package app.input;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.SocketConnection;

public final class SocketClient implements slotValues {

    /**
     * Shared instance created by init and set back to null by release or clears.
     */
    public static SocketClient instance;
    private ReadLoop reader;
    private WriteLoop writer;

    public boolean connected;
    public boolean connecting;
    public DataOutputStream output;
    public DataInputStream input;
    public MessageHandler handler;
    /**
     * Rolling key used by both key functions; it stays null until assigned outside this class, and
     * either key function would fail while it is null.
     */
    public byte[] keyBuffer = null;
    /**
     * Running count that writeBytes adds to for each frame it writes.
     */
    public int bytesSent;
    public String text;
    public long lastSeen;
    public SocketConnection socket;
    public int pendingCount;

    private Thread readThread;
    private Thread writeThread;
    private Thread sleepThread;
    private Thread runThread;
    /**
     * Next key index for outgoing bytes; nextKeyByte advances it and closeAll resets it to 0.
     */
    private byte keyIndex;
    /**
     * Next key index for incoming bytes; nextKey advances it and closeAll resets it to 0.
     */
    private byte keyPos;
    private long timeStamp;
    private boolean encrypted;
    /**
     * Address, port and key byte from the most recent connect call that actually started a
     * connection.
     */
    public static String host;
    public static int port;
    public static byte keyByte;
    /**
     * Monitor for waitFor and wakeUp. release and clears set it to null, so init must run again
     * before either method is used.
     */
    private static Object lock;
    public static boolean waiting;

    static {
        Static.regClass(59);
        cinitclone();
    }

    // Reverses the XOR obfuscation of string literals.
    private static String decodeText(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; ++i) {
            // The character at index i is XORed with 89 + 14 * i, so index 0 uses 89 and index 1
            // uses 103, and running the method twice gives back the input.
            cs[i] = (char) (89 + 14 * i ^ cs[i]);
        }
        return ((new String(cs)));
    }

    static void setEncrypted(SocketClient client, boolean value) {
        client.encrypted = true;
    }

    static Thread getWriteThread(SocketClient client) {
        return client.writeThread;
    }

    static Thread getSleepThread(SocketClient client) {
        return client.sleepThread;
    }

    static Thread getRunThread(SocketClient client) {
        return client.runThread;
    }

    static void setTimeStamp(SocketClient client, long value) {
        client.timeStamp = value;
    }

    static long getTimeStamp(SocketClient client) {
        return client.timeStamp;
    }

    // XORs one byte with the rolling key, using the key position kept for incoming data.
    static byte nextKey(SocketClient client, byte b) {
        byte[] bs = client.keyBuffer;
        byte b2 = client.keyPos;
        client.keyPos = (byte) (b2 + 1);
        // The key byte at the old position is combined with the data byte. With a key of length 4
        // and a position of 3, bs[3] is used and the position becomes 4, which the check below
        // wraps to 0.
        byte b3 = (byte) (bs[b2] & 255 ^ b & 255);
        if (client.keyPos >= client.keyBuffer.length) {
            client.keyPos = (byte) (client.keyPos % client.keyBuffer.length);
        }
        return b3;
    }

    static void setRunThread(SocketClient client, Thread thread) {
        client.runThread = thread;
    }

    static void waitFor(long timeout) {
        long l2 = timeout;
        // wait(0) blocks until notified. Exceptions, including interruption from closeAll, are
        // swallowed, so an interrupt simply ends the wait early.
        synchronized (lock) {
            try {
                lock.wait(l2);
            } catch (Exception e) {
            }
        }
    }

    public final void connect(String address, int portNumber) {
        String label = (new StringBuffer()).append(decodeText("")).append(address).append("").append(portNumber).toString();
        if (GameState.verbose) {
            if (!GameState.online) {
                label = (new StringBuffer()).append(label).append(decodeText("")).toString();
            } else {
                label = (new StringBuffer()).append(label).append(decodeText("")).toString();
            }
        }
        System.out.println((new StringBuffer()).append(decodeText("")).append(label).append(decodeText("")).append(Config.keyByte).toString());
        // A call made while a session is open or being opened only prints the label; no thread is
        // started and host, port and keyByte keep their values.
        if (!connected && !connecting) {
            // Clearing encrypted here means the new session starts by sending plain bytes.
            encrypted = false;
            socket = null;
            readThread = new Thread(new MessageRunner(this, label));
            readThread.start();
            host = address;
            port = portNumber;
            keyByte = Config.keyByte;
        }
    }

    static boolean isEncrypted(SocketClient client) {
        return client.encrypted;
    }

    public final void write(ByteSink message) {
        // Queues the message on the WriteLoop instead of writing it on the caller's thread, unlike
        // sendSink, which calls writeBytes at once.
        writer.add(message);
    }

    static void setSleepThread(SocketClient client, Thread thread) {
        client.sleepThread = thread;
    }

    static void setWriteThread(SocketClient client, Thread thread) {
        client.writeThread = thread;
    }

    static void sendSink(SocketClient client, ByteSink message) {
        client.writeBytes(message);
    }

    // XORs one byte with the rolling key, using the key position kept for outgoing data.
    private byte nextKeyByte(byte b) {
        byte[] bs = keyBuffer;
        byte b2 = keyIndex;
        keyIndex = (byte) (b2 + 1);
        byte b3 = (byte) (bs[b2] & 255 ^ b & 255);
        if (keyIndex >= keyBuffer.length) {
            keyIndex = (byte) (keyIndex % keyBuffer.length);
        }
        return b3;
    }

    public final void closeAll() {
        connected = false;
        encrypted = false;
        connecting = false;
        keyBuffer = null;
        // Setting both key positions back to 0 makes the next encrypted session start each
        // direction at the beginning of the key.
        keyPos = 0;
        keyIndex = 0;
        // The writer is stopped before the streams are closed and set to null below.
        writer.stop();
        try {
            if (socket != null) {
                Connection connection = socket;
                connection.close();
                socket = null;
            }
            if (output != null) {
                output.close();
                output = null;
            }
            if (input != null) {
                input.close();
                input = null;
            }
            if (writeThread != null) {
                if (writeThread.isAlive()) {
                    writeThread.interrupt();
                }
                writeThread = null;
            }
            if (readThread != null) {
                if (readThread.isAlive()) {
                    readThread.interrupt();
                }
                readThread = null;
            }
            if (sleepThread != null) {
                if (sleepThread.isAlive()) {
                    sleepThread.interrupt();
                }
                sleepThread = null;
            }
            if (runThread != null) {
                if (runThread.isAlive()) {
                    runThread.interrupt();
                }
                runThread = null;
            }
            System.gc();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public SocketClient() {
        this.connected = false;
        this.connecting = false;
        this.output = null;
        this.input = null;
        this.text = "";
        this.writer = new WriteLoop(this);
        this.reader = new ReadLoop(this);
    }

    public final void disconnect() {
        Controller controller = Controller.current;
        Controller.reset();
        // The controller and cached data are reset before closeAll tears down the socket and
        // threads.
        DataCache.clear();
        closeAll();
    }

    static ReadLoop getReader(SocketClient client) {
        return client.reader;
    }

    static WriteLoop getWriter(SocketClient client) {
        return client.writer;
    }

    public static void release() {
        instance = null;
        host = null;
        port = 0;
        keyByte = 0;
        waiting = false;
        lock = null;
    }

    public static void clears() {
        instance = null;
        host = null;
        port = 0;
        keyByte = 0;
        waiting = false;
        lock = null;
    }

    public static void cinitclone() {
        Loader.load(29);
        init();
    }

    public final void restart() {
        if (GameState.screen != GameState.targetScreen) {
            GameState.view.close();
        }
        // While waiting is true, later calls wake the threads blocked in waitFor instead of
        // starting another SleepWindowRunner.
        if (waiting) {
            wakeUp();
        } else {
            waiting = true;
            new Thread(new SleepWindowRunner(this)).start();
        }
    }

    static Thread getReadThread(SocketClient client) {
        return client.readThread;
    }

    /**
     * Synchronized so that the bytes of concurrent frames, and the keyIndex steps that encrypt
     * them, do not interleave.
     */
    private synchronized void writeBytes(ByteSink message) {
        byte[] bs = message.getKey();
        try {
            byte value;
            if (encrypted) {
                // Key bytes are used in frame order: the type byte, then the two length bytes,
                // then the payload.
                output.writeByte(nextKeyByte(message.type));
            } else {
                output.writeByte(message.type);
            }
            if (bs == null) {
                // An empty frame writes a plain zero length, even when encrypted, so it advances
                // keyIndex by only one.
                output.writeShort(0);
                bytesSent += 5;
            } else {
                int i = bs.length;
                // The length header stays plain for command -31.
                if (message.type != -31 && encrypted) {
                    // The length is split into its high and low bytes; 300 gives 1 and 44, since
                    // 300 = 256 + 44.
                    value = nextKeyByte((byte) (i >> 8));
                    output.writeByte(value);
                    value = nextKeyByte((byte) (i));
                    output.writeByte(value);
                } else {
                    // Both length bytes are written plain and no key bytes are used for them,
                    // which happens for type -31 or when unencrypted.
                    output.writeShort(i);
                }
                if (encrypted) {
                    for (int j = 0; j < bs.length; ++j) {
                        // Encryption happens in place, so after this call the array returned by
                        // getKey holds the encrypted bytes.
                        bs[j] = nextKeyByte(bs[j]);
                    }
                }
                output.write(bs);
                // A 10-byte payload adds 15 to bytesSent.
                bytesSent += 5 + bs.length;
            }
            output.flush();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void init() {
        instance = new SocketClient();
        lock = new Object();
    }

    public static void wakeUp() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public static SocketClient getInstance() {
        return instance;
    }
}

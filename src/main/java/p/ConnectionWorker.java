/*
 * Runs one socket session: it frames outgoing messages, masks them with a rolling key once the
 * session is marked connected, and tears down the streams and worker threads. Each message is
 * written as a type byte, a two-byte big-endian length and the payload. Once connected, these
 * bytes are XORed with successive bytes of readBuffer. encode advances writePos for sending and
 * decodeByte advances readPos for receiving, so both directions walk the same key independently.
 * Package-static accessors let helper tasks read and replace the private threads, timestamps and
 * flag, while the static lock coordinates sleeping and waking threads.
 */
package p;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.SocketConnection;

public final class ConnectionWorker implements slotValues {

    private long lastTime;

    public static byte seedByte;

    private static Object lock;

    public static ConnectionWorker selfRef;

    public static boolean flagStatic;
    public boolean text;
    public boolean TimeWindowSleeper;
    public long deadline;

    public static int slotCount;
    public int blockSize;
    public int pendingCount;
    public DataInputStream inputStream;
    public DataOutputStream outputStream;

    public SocketConnection socket;
    public TaskListener StringConstants;
    public byte[] readBuffer = null;

    /**
     * Next key index for incoming bytes; it wraps to zero when it reaches the key length.
     */
    private byte readPos;
    /**
     * Next key index for outgoing bytes; it is kept apart from readPos so sending never shifts the
     * receive stream.
     */
    private byte writePos;

    private Thread readerThread;
    private Thread writerThread;
    private Thread heartbeatThread;
    private Thread timerThread;

    private boolean connected;
    public static String statusText;

    /**
     * Both stores receive this worker, so they are bound to this instance rather than shared.
     */
    private CachedData cacheState = new CachedData(this);
    private TimedStore pageStore = new TimedStore(this);

    public String host = "";

    static {
        // Registration runs before cinitclone, so selfRef and lock exist as soon as the class is
        // loaded.
        Static.regClass(59);
        cinitclone();
    }

    public static void cinitclone() {
        Preloader.load(29);
        initStatics();
    }

    public static void initStatics() {
        selfRef = new ConnectionWorker();
        lock = new Object();
    }

    public static ConnectionWorker getSelf() {
        return selfRef;
    }

    public static void wakeAll() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * Waits on the shared lock for up to x milliseconds or until wakeAll runs. Every exception,
     * including interruption, is swallowed, so the caller cannot tell a timeout from a wake-up.
     * lock must be non-null, which holds after initStatics and stops holding after sleepSafe or
     * clears.
     */
    static void sleepMillis(long x) {
        synchronized (lock) {
            try {
                lock.wait(x);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Nulls the singleton and lock and zeroes the session statics. After this, sleepMillis and
     * wakeAll throw NullPointerException until initStatics runs again.
     */
    public static void sleepSafe() {
        selfRef = null;
        statusText = null;
        slotCount = 0;
        seedByte = 0;
        flagStatic = false;
        lock = null;
    }

    public static void clears() {
        selfRef = null;
        statusText = null;
        slotCount = 0;
        seedByte = 0;
        flagStatic = false;
        lock = null;
    }

    public final void logLine2(Message i) {
        this.cacheState.add(i);
    }

    public final void closeAll() {
        RequestQueue queue = RequestQueue.instance;
        RequestQueue.reset();
        SessionState.reset();
        stopAll();
    }

    /**
     * The first call sets flagStatic and starts a ReaderTask thread. Later calls only wake threads
     * blocked in sleepMillis. flagStatic returns to false only through sleepSafe or clears.
     */
    public final void resetState() {
        if (AppState.screen != AppState.mainScreen) {
            AppState.dialog.close();
        }
        if (flagStatic) {
            wakeAll();
        } else {
            flagStatic = true;
            (new Thread(new ReaderTask(this))).start();
        }
    }

    /**
     * connected is cleared first, so any later writeMessage sends unmasked bytes. The key and both
     * positions are reset, so a new session starts at key index zero.
     */
    public final void stopAll() {
        this.connected = false;
        this.TimeWindowSleeper = false;
        this.text = false;
        this.readBuffer = null;
        this.readPos = 0;
        this.writePos = 0;
        this.cacheState.clear();
        // An exception from any close skips the remaining steps of this block, including the
        // thread interrupts.
        try {
            if (this.socket != null) {
                ((Connection) this.socket).close();
                this.socket = null;
            }
            if (this.outputStream != null) {
                this.outputStream.close();
                this.outputStream = null;
            }
            if (this.inputStream != null) {
                this.inputStream.close();
                this.inputStream = null;
            }
            if (this.readerThread != null) {
                if (this.readerThread.isAlive()) {
                    this.readerThread.interrupt();
                }
                this.readerThread = null;
            }
            if (this.writerThread != null) {
                if (this.writerThread.isAlive()) {
                    this.writerThread.interrupt();
                }
                this.writerThread = null;
            }
            if (this.heartbeatThread != null) {
                if (this.heartbeatThread.isAlive()) {
                    this.heartbeatThread.interrupt();
                }
                this.heartbeatThread = null;
            }
            if (this.timerThread != null) {
                if (this.timerThread.isAlive()) {
                    this.timerThread.interrupt();
                }
                this.timerThread = null;
            }
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * It is synchronized, so frames from concurrent callers never interleave on the stream.
     * pendingCount grows by 5 plus the payload length. A 10-byte payload adds 15, and an empty one
     * adds 5.
     */
    private synchronized void writeMessage(Message i) {
        byte[] data = i.getPayload();
        try {
            if (this.connected) {
                this.outputStream.writeByte(encode(i.type));
            } else {
                this.outputStream.writeByte(i.type);
            }

            if (data == null) {
                this.outputStream.writeShort(0);
                this.pendingCount += 5;
            } else {
                int len = data.length;

                // The length of a message of type -31 is always sent unmasked, even when
                // connected. When masked, it is sent high byte first to match writeShort. For
                // example, a length of 300 gives 0x01 then 0x2C, and each of these is XORed with
                // the next key byte.
                if ((i.type != -31) && this.connected) {
                    byte high = encode((byte) (len >> 8));
                    this.outputStream.writeByte(high);
                    byte low = encode((byte) len);
                    this.outputStream.writeByte(low);
                } else {
                    this.outputStream.writeShort(len);
                }

                // The masking overwrites the array returned by getPayload in place.
                if (this.connected) {
                    for (int idx = 0; idx < data.length; idx++) {
                        data[idx] = encode(data[idx]);
                    }
                }

                this.outputStream.write(data);
                this.pendingCount += (5 + data.length);
            }
            this.outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // XORs an outgoing byte with the next byte of the rolling key
    private byte encode(byte el) {
        byte b = this.readBuffer[this.writePos++];
        el = (byte) ((el & 0xFF) ^ (b & 0xFF));
        if (this.writePos >= this.readBuffer.length) {
            this.writePos = (byte) (this.writePos % this.readBuffer.length);
        }
        return el;
    }

    // XORs an incoming byte with the next byte of the rolling key
    static byte decodeByte(ConnectionWorker worker, byte el) {
        byte b = worker.readBuffer[worker.readPos++];
        el = (byte) ((el & 0xFF) ^ (b & 0xFF));
        if (worker.readPos >= worker.readBuffer.length) {
            worker.readPos = (byte) (worker.readPos % worker.readBuffer.length);
        }
        return el;
    }

    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] ^= 89 + i * 14;
        }
        return new String(cs);
    }

    /**
     * The writer thread starts only when neither TimeWindowSleeper nor text is set. Before it
     * starts, connected is cleared so the first frames go out unmasked. The workload, policyID and
     * Config.mode of the attempt are saved in the statics.
     */
    public final void logLine(String workload, int policyID) {
        String line = decode("") + workload + "" + policyID;

        if (AppState.connectionFlag) {
            if (!AppState.secureFlag) {
                line += decode("");
            } else {
                line += decode("");
            }
        }

        System.out.println(decode("") + line + decode("") + Config.mode);

        if (!this.TimeWindowSleeper && !this.text) {
            this.connected = false;
            this.socket = null;
            this.writerThread = new Thread(new WriterTask(this, line));
            this.writerThread.start();
            statusText = workload;
            slotCount = policyID;
            seedByte = Config.mode;
        }
    }

    static TimedStore getPageStore(ConnectionWorker worker) {
        return worker.pageStore;
    }

    static CachedData getCacheState(ConnectionWorker worker) {
        return worker.cacheState;
    }

    /**
     * Lets helper tasks send through the synchronized, masking writer.
     */
    static void dispatch(ConnectionWorker worker, Message message) {
        worker.writeMessage(message);
    }

    static Thread getReaderThread(ConnectionWorker worker) {
        return worker.readerThread;
    }

    static void setReaderThread(ConnectionWorker worker, Thread thread) {
        worker.readerThread = thread;
    }

    static Thread getWriterThread(ConnectionWorker worker) {
        return worker.writerThread;
    }

    static Thread getHeartbeatThread(ConnectionWorker worker) {
        return worker.heartbeatThread;
    }

    static void setHeartbeatThread(ConnectionWorker worker, Thread thread) {
        worker.heartbeatThread = thread;
    }

    static Thread getTimerThread(ConnectionWorker worker) {
        return worker.timerThread;
    }

    static void setTimerThread(ConnectionWorker worker, Thread thread) {
        worker.timerThread = thread;
    }

    // The flag argument is ignored; the worker is always marked connected
    static void setConnected(ConnectionWorker worker, boolean value) {
        worker.connected = true;
    }

    static boolean isConnected(ConnectionWorker worker) {
        return worker.connected;
    }

    static void setLastTime(ConnectionWorker worker, long time) {
        worker.lastTime = time;
    }

    static long getLastTime(ConnectionWorker worker) {
        return worker.lastTime;
    }

}

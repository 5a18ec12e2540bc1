/*
 * Keeps one shared socket client that writes framed packets to its output stream and XOR-masks
 * them with a repeating key once masking is switched on. It also owns the worker threads and a
 * shared lock. Static setup creates the instance and the lock. Other threads pause in waitFor and
 * are woken by notifyLock. Packets go out directly through send (via sendTo) or are queued by
 * connect. encode and nextByte each keep their own position in the same key, so the two streams of
 * masked bytes advance independently. cleanupThreads turns masking off, resets both positions,
 * closes the streams and stops the threads.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.SocketConnection;

public final class DelayedFetchTask implements slotValues {
	static {
		Static.regClass (59);
		cinitclone();
	}
    public static DelayedFetchTask index;
    public static String text;
    public long level;
    public static int pageId;
    public static byte keyByte;
    public static boolean bool2;
    private boolean pageLoaded;
    public boolean enabled;
    public boolean enabled2;
    /**
     * Created per instance and given this object; cleanupThreads calls its cleanup.
     */
    private TaskListener title = new TaskListener(this);
    private PacketQueue pageSize = new PacketQueue(this);
    public DataInputStream ClampedSelectTask;
    public DataOutputStream GcReleaseTask;
    public byte[] keyBytes = null;
    public SocketConnection socket;
    private Thread worker;
    private Thread fetcher;
    private Thread cleaner;
    private Thread loader;
    public int tallScreen;
    public int counter;
    public String status = "";
    /**
     * Key position used by encode for outgoing bytes; always kept below keyBytes.length.
     */
    private byte readIndex;
    /**
     * Key position used by nextByte, separate from readIndex.
     */
    private byte writeIndex;
    private long lastTime;
    private static Object lockObject;

    public static void cinitclone() {
        Startup.init(29);
        init();
    }

    /**
     * Writes one frame: an id byte, a two-byte length, then the body. It is synchronized so frames
     * from different threads cannot interleave and the key position advances in frame order. When
     * masking is on, key bytes are used in this order: id, length high byte, length low byte, then
     * each body byte. The other end must follow the same order. Exceptions are printed and
     * dropped, so a failed write gives no signal to the caller.
     */
    private synchronized void send(Packet packet) {
        byte[] bytes = packet.getBytes();
        try {
            if (this.pageLoaded) {
                this.GcReleaseTask.writeByte(encode(packet.id));
            } else {
                this.GcReleaseTask.writeByte(packet.id);
            }
            if (bytes == null) {
                this.GcReleaseTask.writeShort(0);
                // tallScreen counts 5 per frame plus the body length; an empty body sends a length
                // of zero.
                this.tallScreen += 5;
            } else {
                int len = bytes.length;
                // the length header is sent in clear for packet -31 or when no key is active
                if (packet.id == -31 || !this.pageLoaded) {
                    this.GcReleaseTask.writeShort(len);
                } else {
                    // Example: a 300-byte body gives a high byte of 1 (300 >> 8) and a low byte of
                    // 44 ((byte) 300); each is masked with the next key byte.
                    byte i = encode((byte) (len >> 8));
                    this.GcReleaseTask.writeByte(i);
                    byte i2 = encode((byte) len);
                    this.GcReleaseTask.writeByte(i2);
                }
                if (this.pageLoaded) {
                    // Masks the array returned by getBytes in place before writing it.
                    for (int i3 = 0; i3 < bytes.length; i3++) {
                        bytes[i3] = encode(bytes[i3]);
                    }
                }
                this.GcReleaseTask.write(bytes);
                this.tallScreen += 5 + bytes.length;
            }
            this.GcReleaseTask.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // XORs a byte with the next byte of the rolling key
    private byte encode(byte b) {
        // Needs keyBytes to be non-null; it is only reached while pageLoaded is true.
        byte[] bArr = this.keyBytes;
        byte b2 = this.readIndex;
        this.readIndex = (byte) (b2 + 1);
        b = (byte) ((bArr[b2] & 255) ^ (b & 255));
        // Wraps the position. Example: with a 4-byte key and position 3, bArr[3] is used, the
        // position becomes 4, and then 4 % 4 gives 0.
        if (this.readIndex >= this.keyBytes.length) {
            this.readIndex %= this.keyBytes.length;
        }
        return b;
    }

    public final void stop() {
        Session session = Session.instance;
        Session.reset();
        Screens.reset();
        cleanupThreads();
    }

    /**
     * Only queues the packet; it does not send it directly.
     */
    public final void connect(Packet packet) {
        this.pageSize.add(packet);
    }

    public final void closeAll() {
        if (Settings.mode != Settings.savedMode) {
            Settings.monitor.reset();
        }
        // The first call starts a Runner thread and sets bool2; later calls only wake the threads
        // waiting in waitFor.
        if (bool2) {
            notifyLock();
        } else {
            bool2 = true;
            new Thread(new Runner(this)).start();
        }
    }

    public final void log(String msg, int id) {
        String s = decode("") + msg + "" + id;
        if (Settings.logDetail) {
            if (!Settings.altMode) {
                s = s + decode("");
            } else {
                s = s + decode("");
            }
        }
        System.out.println(decode("") + s + decode("") + Protocol.version);
        // Only when neither flag is set: masking is turned off, the socket reference is dropped, a
        // Sleeper thread is started with the message, and the message, id and version are kept in
        // the statics.
        if (!this.enabled && !this.enabled2) {
            this.pageLoaded = false;
            this.socket = null;
            this.worker = new Thread(new Sleeper(this, s));
            this.worker.start();
            text = msg;
            pageId = id;
            keyByte = Protocol.version;
        }
    }

    public final void cleanupThreads() {
        this.pageLoaded = false;
        this.enabled = false;
        this.enabled2 = false;
        this.keyBytes = null;
        // Both positions go back to 0, so a new key is used from its first byte.
        this.writeIndex = (byte) 0;
        this.readIndex = (byte) 0;
        this.title.cleanup();
        // Any exception ends the remaining steps early. For example, a failure while closing the
        // socket leaves the streams open and the threads running.
        try {
            if (this.socket != null) {
                ((Connection) this.socket).close();
                this.socket = null;
            }
            if (this.GcReleaseTask != null) {
                this.GcReleaseTask.close();
                this.GcReleaseTask = null;
            }
            if (this.ClampedSelectTask != null) {
                this.ClampedSelectTask.close();
                this.ClampedSelectTask = null;
            }
            if (this.fetcher != null) {
                if (this.fetcher.isAlive()) {
                    this.fetcher.interrupt();
                }
                this.fetcher = null;
            }
            if (this.worker != null) {
                if (this.worker.isAlive()) {
                    this.worker.interrupt();
                }
                this.worker = null;
            }
            if (this.cleaner != null) {
                if (this.cleaner.isAlive()) {
                    this.cleaner.interrupt();
                }
                this.cleaner = null;
            }
            if (this.loader != null) {
                if (this.loader.isAlive()) {
                    this.loader.interrupt();
                }
                this.loader = null;
            }
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * XORs character i with 89 + 14·i; for example, position 0 uses 89 and position 1 uses 103.
     * Applying it twice returns the input.
     */
    private static String decode(String str) {
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            charArray[i] = (char) (charArray[i] ^ (89 + i * 14));
        }
        return new String(charArray);
    }

    public static DelayedFetchTask getIndex() {
        return index;
    }

    /**
     * Must run before waitFor or notifyLock, because both synchronize on lockObject.
     */
    public static void init() {
        index = new DelayedFetchTask();
        lockObject = new Object();
    }

    public static void notifyLock() {
        synchronized (lockObject) {
            lockObject.notifyAll();
        }
    }

    static Thread getWorker(DelayedFetchTask dfi) {
        return dfi.worker;
    }

    static Thread getFetcher(DelayedFetchTask dfi) {
        return dfi.fetcher;
    }

    static void setFetcher(DelayedFetchTask dfi, Thread t) {
        dfi.fetcher = t;
    }

    static TaskListener getTitle(DelayedFetchTask dfi) {
        return dfi.title;
    }

    static PacketQueue getPageSize(DelayedFetchTask dfi) {
        return dfi.pageSize;
    }

    static Thread getCleaner(DelayedFetchTask dfi) {
        return dfi.cleaner;
    }

    static Thread getLoader(DelayedFetchTask dfi) {
        return dfi.loader;
    }

    static void setLoader(DelayedFetchTask dfi, Thread t) {
        dfi.loader = t;
    }

    /**
     * Turns masking on for send. cleanupThreads and log are what turn it off again.
     */
    static void setEnabled(DelayedFetchTask dfi, boolean value) {
        dfi.pageLoaded = true;
    }

    /**
     * After this, lockObject is null, so waitFor or notifyLock throw NullPointerException until
     * init runs again.
     */
    public static void clearState() {
        index = null;
        text = null;
        pageId = 0;
        keyByte = (byte) 0;
        bool2 = false;
        lockObject = null;
    }

    /**
     * Waits until ms milliseconds pass or notifyLock is called; a value of 0 waits with no time
     * limit. An interrupt or any other exception is swallowed and the method just returns.
     */
    static void waitFor(long ms) {
        synchronized (lockObject) {
            try {
                lockObject.wait(ms);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Resets the same statics as clearState.
     */
    public static void clears() {
        index = null;
        text = null;
        pageId = 0;
        keyByte = (byte) 0;
        bool2 = false;
        lockObject = null;
    }

    static void setCleaner(DelayedFetchTask dfi, Thread t) {
        dfi.cleaner = t;
    }

    static void setLastTime(DelayedFetchTask dfi, long t) {
        dfi.lastTime = t;
    }

    static void sendTo(DelayedFetchTask dfi, Packet packet) {
        dfi.send(packet);
    }

    static boolean isEnabled(DelayedFetchTask dfi) {
        return dfi.pageLoaded;
    }

    static long getLastTime(DelayedFetchTask dfi) {
        return dfi.lastTime;
    }

    // XORs a byte with the next byte of the rolling key, using its own position
    static byte nextByte(DelayedFetchTask dfi, byte x) {
        byte[] bArr = dfi.keyBytes;
        byte b = dfi.writeIndex;
        dfi.writeIndex = (byte) (b + 1);
        x = (byte) ((bArr[b] & 255) ^ (x & 255));
        if (dfi.writeIndex >= dfi.keyBytes.length) {
            dfi.writeIndex %= dfi.keyBytes.length;
        }
        return x;
    }
}

/*
 * Runs one socket session and frames outgoing packets for it. TimeoutTask starts a ConnectTask
 * thread and records the last host, port and network type. FrameSequencer writes each packet to
 * pageId, XOR-encoding it with the atlas key once enabled2 is set. TimeoutTaskRun closes the
 * connection and streams and interrupts the four registered worker threads. The static Sample
 * object is a shared monitor: TimeWindowSleeper waits on it and TimedStore wakes it, so init must
 * run first, and it must run again after resetStatics or clears.
 */
package app.ui8;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.SocketConnection;

public final class DelayedFetchTask implements slotValues {
    public static DelayedFetchTask index;
    public DataOutputStream pageId;
    public DataInputStream listIndex;
    public TaskListener title;
    public SocketConnection tags;
    public boolean enabled;
    public boolean dirty2;
    /**
     * Packet queue: queue adds to it and TimeoutTaskRun resets it.
     */
    private TreeNode pageSize = new TreeNode(this);
    private SessionHandler cacheState = new SessionHandler(this);
    private Thread keyByte;
    private Thread dirty3;
    private Thread dirty4;
    private Thread tallScreen;
    public int boolArrayTwo;
    public int retryCount;
    public long count;
    private boolean enabled2;
    /**
     * XOR key shared by keyBytes and encodeByte; TimeoutTaskRun nulls it, so it must be set again
     * before encoding resumes.
     */
    public byte[] atlas = null;
    /**
     * Key positions: ticks drives encodeByte and labels drives keyBytes, so the two byte streams
     * advance independently.
     */
    private byte ticks;
    private byte labels;
    private long screenHeight;
    public String text = "";
    public static String lastHost;
    public static int lastPort;
    public static byte lastNetworkType;
    public static boolean started;
    private static Object Sample;

    static {
        // Loading the class runs cinitclone and then init, so index and Sample exist before any
        // static use.
        Static.regClass(59);
        cinitclone();
    }

    public static void cinitclone() {
        Preloader.load(29);
        init();
    }

    // Writes one packet: command byte, 16-bit length and payload, XOR-encoded when enabled
    private synchronized void FrameSequencer(final CodecState clientSession) {
        final byte[] array = clientSession.getBytes();
        try {
            // Each keyBytes call uses up one key position, so the command, both length bytes and
            // the payload are encoded in write order.
            if (this.enabled2) {
                this.pageId.writeByte((int)keyBytes(clientSession.dirty4));
            }
            else {
                this.pageId.writeByte((int)clientSession.dirty4);
            }
            if (array == null) {
                this.pageId.writeShort(0);
                this.boolArrayTwo += 5;
            }
            else {
                final int length = array.length;
                // Command -31 keeps its length in plain form even when encoding is on, though its
                // command byte and payload are still encoded.
                if (clientSession.dirty4 != -31 && this.enabled2) {
                    // Splits the length big-endian: for 300 the high byte is 1 and the low byte is
                    // 44.
                    final byte highByte = keyBytes((byte)(length >> 8));
                    this.pageId.writeByte((int)highByte);
                    final byte lowByte = keyBytes((byte)length);
                    this.pageId.writeByte((int)lowByte);
                }
                else {
                    this.pageId.writeShort(length);
                }
                if (this.enabled2) {
                    for (int n = 0; n < array.length; ++n) {
                        array[n] = keyBytes((byte)array[n]);
                    }
                }
                this.pageId.write(array);
                // Each packet adds 5 to the counter plus its payload length, so 300 payload bytes
                // add 305.
                this.boolArrayTwo += 5 + array.length;
            }
            this.pageId.flush();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void Scheduler() {
        ViewState view = ViewState.current;
        ViewState.clear();
        MessageQueue.clear();
        // Clears the view and message queue before tearing down the connection.
        TimeoutTaskRun();
    }

    public final void PollTask() {
        // Refreshes the display only while the current state differs from the pending one.
        if (AppState.state != AppState.nextState) {
            AppState.display.refresh();
        }
        // The first call starts the TimeWindowRunner thread once; later calls wake any thread
        // sleeping in TimeWindowSleeper.
        if (started) {
            TimedStore();
        }
        else {
            started = true;
            new Thread(new TimeWindowRunner(this)).start();
        }
    }

    static SessionHandler getCacheState(final DelayedFetchTask task) {
        return task.cacheState;
    }

    public static void resetStatics() {
        index = null;
        lastHost = null;
        lastPort = 0;
        lastNetworkType = 0;
        started = false;
        Sample = null;
    }

    public final void TimeoutTask(final String text, final int index) {
        String s = decode("") + text + "" + index;
        if (AppState.verbose) {
            if (!AppState.alternate) {
                s = s + decode("");
            }
            else {
                s = s + decode("");
            }
        }
        System.out.println(decode("") + s + decode("") + Config.networkType);
        // A new connection starts only when neither enabled nor dirty2 is set; otherwise the call
        // only logs.
        if (!this.enabled && !this.dirty2) {
            // A new session begins unencoded until enableEncryption sets the flag again.
            this.enabled2 = false;
            this.tags = null;
            this.keyByte = new Thread(new ConnectTask(this, s));
            this.keyByte.start();
            lastHost = text;
            lastPort = index;
            lastNetworkType = Config.networkType;
        }
    }

    /**
     * Resets the flags, key and both key positions before releasing resources, so a later
     * TimeoutTask starts from a clean session.
     */
    public final void TimeoutTaskRun() {
        this.enabled2 = false;
        this.enabled = false;
        this.dirty2 = false;
        this.atlas = null;
        this.ticks = 0;
        this.labels = 0;
        this.pageSize.reset();
        try {
            // Closes the connection first, then both streams; each reference is nulled so a repeat
            // call skips it.
            if (this.tags != null) {
                ((Connection)this.tags).close();
                this.tags = null;
            }
            if (this.pageId != null) {
                this.pageId.close();
                this.pageId = null;
            }
            if (this.listIndex != null) {
                this.listIndex.close();
                this.listIndex = null;
            }
            // Each registered worker thread is interrupted only if it is still alive, then
            // dropped.
            if (this.dirty3 != null) {
                if (this.dirty3.isAlive()) {
                    this.dirty3.interrupt();
                }
                this.dirty3 = null;
            }
            if (this.keyByte != null) {
                if (this.keyByte.isAlive()) {
                    this.keyByte.interrupt();
                }
                this.keyByte = null;
            }
            if (this.dirty4 != null) {
                if (this.dirty4.isAlive()) {
                    this.dirty4.interrupt();
                }
                this.dirty4 = null;
            }
            if (this.tallScreen != null) {
                if (this.tallScreen.isAlive()) {
                    this.tallScreen.interrupt();
                }
                this.tallScreen = null;
            }
            System.gc();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void send(DelayedFetchTask task, CodecState packet) {
    	task.FrameSequencer(packet);
    }

    static Thread getDirty3(DelayedFetchTask task) {
    	return task.dirty3;
    }

    /**
     * Waits up to the given number of milliseconds, returning early when TimedStore notifies; by
     * the Java API a value of 0 waits until notified. Interruption and other exceptions are
     * swallowed.
     */
    static void TimeWindowSleeper(long wNode) {
    	long timeout = wNode;
    	synchronized(Sample) {
    		try {
    			Sample.wait(timeout);
            }
            catch (Exception e) {}
    	}
    }

    static Thread getDirty4(DelayedFetchTask task) {
    	return task.dirty4;
    }

    // XORs a byte with the next key byte, cycling through the key
    private byte keyBytes(byte value) {
    	final byte[] key = this.atlas;
        final byte position = this.labels;
        this.labels = (byte)(position + 1);
        // Example with a 4-byte key: if labels is 3, key[3] is used and labels goes to 4, which
        // wraps to 0.
        final byte result = (byte)(key[position] & 0xff ^ value & 0xff);
        if (this.labels >= this.atlas.length) {
            this.labels %= this.atlas.length;
        }
        return result;
    }

    private static String decode(String string) {
        final char[] charArray = string.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            // Each character is XORed with 89 plus 14 times its index, so index 0 uses 89 and
            // index 1 uses 103.
            charArray[i] ^= 89 + i * 14;
        }
        return new String(charArray);
    }

    static Thread getKeyByte(DelayedFetchTask task) {
    	return task.keyByte;
    }

    public final void queue(final CodecState packet) {
        pageSize.add(packet);
    }

    static void setDirty4(DelayedFetchTask task, Thread thread) {
    	task.dirty4 = thread;
    }

    static TreeNode getPageSize(DelayedFetchTask task) {
    	return task.pageSize;
    }

    static Thread getTallScreen(DelayedFetchTask task) {
    	return task.tallScreen;
    }

    static void setTallScreen(DelayedFetchTask task, Thread thread) {
    	task.tallScreen = thread;
    }

    public static DelayedFetchTask getInstance() {
        return index;
    }

    public static void init() {
    	// Replaces the singleton and the monitor, so a thread already waiting on the old Sample is
    	// not woken by TimedStore.
    	index = new DelayedFetchTask();
        Sample = new Object();
    }

    public static void TimedStore() {
    	synchronized(Sample) {
    		Sample.notifyAll();
        }
    }

    /**
     * Sets encoding on for later packets; the boolean argument is not read.
     */
    static void enableEncryption(DelayedFetchTask task, boolean atlasMapperCx) {
    	task.enabled2 = true;
    }

    static void setScreenHeight(DelayedFetchTask task, long mapperInt) {
    	task.screenHeight = mapperInt;
    }

    static void setDirty3(DelayedFetchTask task, Thread atlasMapperState) {
    	task.dirty3 = atlasMapperState;
    }

    static boolean isEnabled2(DelayedFetchTask task) {
    	return task.enabled2;
    }

    static long getScreenHeight(DelayedFetchTask task) {
    	return task.screenHeight;
    }

    // Same XOR encoding as keyBytes, but driven by the separate ticks position
    static byte encodeByte(DelayedFetchTask task, byte b) {
    	final byte[] key = task.atlas;
    	final byte position = task.ticks;
        task.ticks = (byte)(position + 1);
        final byte result = (byte)(key[position] & 0xff ^ b & 0xff);
        // Wraps ticks back into the key range after each byte, as keyBytes does for labels.
        if (task.ticks >= task.atlas.length) {
        	task.ticks %= task.atlas.length;
        }
        return result;
    }

    public static void clears() {
    	// Resets the same statics as resetStatics, leaving Sample null until init runs.
    	index = null;
    	lastHost = null;
    	lastPort = 0;
    	lastNetworkType = 0;
    	started = false;
        Sample = null;
    }
}

/*
 * Manages one socket session whose outgoing packets are framed as a command byte, a two-byte
 * length and a payload, with bytes XORed against a repeating key once the connected flag is set.
 * Connecting, reading, writing and closing each have a thread held in a field and exposed through
 * static accessors, and a shared static monitor lets waitFor block until notifyLock wakes it. The
 * static initializer creates a single instance and the monitor. reset tears down the socket,
 * streams and threads and rewinds both key positions, while clearAll and clears drop the static
 * state.
 */
package c;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

public final class DelayedFetchTask
        implements slotValues {
    public DataInputStream inStream;
    public DataOutputStream outStream;
    public SocketConnection socket;
    public boolean closed;
    public boolean ready;
    public int index;
    /**
     * Running total of bytes sent, grown in writeSlot by 5 plus the payload length per packet.
     */
    public int count;
    public TaskListener listener;
    private boolean connected;
    /**
     * Shared monitor for waitFor and notifyLock, created in createInstances and set to null by
     * clearAll and clears.
     */
    private static Object lock;
    private Thread readerThread;
    private Thread writerThread;
    private Thread connectThread;
    private Thread closeThread;
    // XOR key applied to outgoing and incoming bytes while connected
    public byte[] buffer = null;
    /**
     * Position in the key for incoming bytes, advanced by nextKeyByte independently of
     * writeKeyIndex.
     */
    private byte readKeyIndex;
    /**
     * Position in the key for outgoing bytes, advanced by encodeByte.
     */
    private byte writeKeyIndex;
    private long activeCount;
    public long createdAt;
    public static DelayedFetchTask instance;
    public String text = "";
    public static String label;
    private CacheTable table = new CacheTable(this);
    private TimedStore store = new TimedStore(this);
    public static int level;
    public static byte flags;
    public static boolean enabled2;

    public static void cinitclone() {
        LoadProgress.advance(29);
        createInstances();
    }

    /**
     * Synchronized so that frames from different threads are never interleaved on outStream; any
     * I/O exception is printed and the packet is dropped.
     */
    private synchronized void writeSlot(Packet arg) {
        byte[] buffer = arg.getBuffer();
        try {
            if (connected) outStream.writeByte(encodeByte(arg.command));
            else outStream.writeByte(arg.command);
            if (buffer == null) {
                outStream.writeShort(0);
                count += 5;
            } else {
                int length = buffer.length;
                // Command -31 and every unconnected frame carry a plain length; otherwise the high
                // byte then the low byte are each key-encoded, so length 300 goes out as 1 then 44
                // before encoding.
                if (arg.command == -31 || !connected) outStream.writeShort(length);
                else {byte a = encodeByte((byte)(length >> 8));
                    outStream.writeByte(a);
                    a = encodeByte((byte)length);
                    outStream.writeByte(a);}
                // Encodes the array returned by getBuffer in place: the left index is taken before
                // i++ runs, so element i is replaced by its own encoded value.
                if (connected) for (int i = 0; i < buffer.length; buffer[i] = encodeByte(buffer[i++]));
                outStream.write(buffer);
                count += 5 + buffer.length;
            }
            outStream.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void stop() {
        Session session = Session.current;
        Session.end();
        TaskScheduler.cancelAll();
        reset();
    }

    public final void closeSocketAndStreams() {
        // Closes the popup only while the game state differs from the next state.
        if (GameState.state != GameState.nextState) GameState.popup.close();
        // Only the first call starts a ConnectRunner thread; later calls just wake threads waiting
        // on the lock, until clearAll or clears resets enabled2.
        if (enabled2) notifyLock();
        else {
            enabled2 = true;
            new Thread(new ConnectRunner(this)).start();
        }
    }

    public static void clearAll() {
        instance = null;
        label = null;
        level = 0;
        flags = 0;
        enabled2 = false;
        lock = null;
    }

    public final void sendText(String host, int port) {
        String target = decode("");
        target = target + host + "" + port;
        if (GameState.connectionOptions) {
            if (!GameState.alternateRoute) target = target + decode("");
            else target = target + decode("");
        }
        System.out.println(decode("") + target + decode("") + NetConfig.channel);
        // A new attempt starts only when the session is neither closed nor ready; connected is
        // cleared first so the first frames go out without encoding.
        if (!closed && !ready) {
            connected = false;
            socket = null;
            connectThread = new Thread(new SendRunner(this, target));
            connectThread.start();

            // Records host, port and channel in static fields.
            label = host;
            level = port;
            flags = NetConfig.channel;
        }
    }

    /**
     * Clearing the key and both indices makes the next connection start encoding from key position
     * 0.
     */
    public final void reset() {
        connected = false;
        closed = false;
        ready = false;
        buffer = null;
        readKeyIndex = 0;
        writeKeyIndex = 0;
        table.clear();
        try {
            if (socket != null) {
                socket.close();
                socket = null;
            }
            if (outStream != null) {
                outStream.close();
                outStream = null;
            }
            if (inStream != null) {
                inStream.close();
                inStream = null;
            }
            if (readerThread != null) {
                if (readerThread.isAlive()) readerThread.interrupt();
                readerThread = null;
            }
            if (connectThread != null) {
                if (connectThread.isAlive()) connectThread.interrupt();
                connectThread = null;
            }
            if (writerThread != null) {
                if (writerThread.isAlive()) writerThread.interrupt();
                writerThread = null;
            }
            if (closeThread != null) {
                if (closeThread.isAlive()) closeThread.interrupt();
                closeThread = null;
            }
            // Requests garbage collection once the socket, streams and threads have been released.
            System.gc();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the key cyclically; with a 4-byte key, a call at index 3 uses key[3], the index becomes
     * 4 and wraps to 0. Requires buffer to be non-null.
     */
    private byte encodeByte(byte arg) {
        byte a = (byte)((byte)(buffer[writeKeyIndex++] & 255) ^ (byte)(arg & 255));
        if (writeKeyIndex >= buffer.length) writeKeyIndex %= buffer.length;
        return a;
    }

    /**
     * XORs character i with 89 + 14*i, so positions 0, 1, 2 use 89, 103, 117; applying it twice
     * restores the input.
     */
    private static String decode(String arg) {
        char[] chars = arg.toCharArray();
        for (int i=0; i<chars.length; chars[i] = (char)(chars[i] ^ (89+14*i++)));
        return new String(chars);
    }

    /**
     * Only adds the packet to the cache table; it performs no socket work itself.
     */
    public final void closeConnection(Packet arg) {
        table.add(arg);
    }

    public DelayedFetchTask() {
    }

    public static DelayedFetchTask getInstance() {
        if (instance == null) {
            return null;
        }
        return instance;
    }

    public static void createInstances() {
        instance = new DelayedFetchTask();
        lock = new Object();
    }

    /**
     * Requires createInstances to have run, since synchronizing on a null lock throws
     * NullPointerException.
     */
    public static void notifyLock() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    static void writeSlotTo(DelayedFetchTask task, Packet packet) {
        task.writeSlot(packet);
    }

    static Thread getWriterThread(DelayedFetchTask param) {
        return param.writerThread;
    }

    /**
     * Waits on the shared monitor for up to timeout milliseconds, where 0 means no limit under
     * Object.wait; an interrupt or other exception ends the wait silently.
     */
    static void waitFor(long timeout) {
        synchronized (DelayedFetchTask.lock) {
            try {
                DelayedFetchTask.lock.wait(timeout);
            } catch (Exception e) {
                return;
            }
        }
    }

    static Thread getConnectThread(DelayedFetchTask param) {
        return param.connectThread;
    }

    static TimedStore getStore(DelayedFetchTask param) {
        return param.store;
    }

    static Thread getCloseThread(DelayedFetchTask param) {
        return param.closeThread;
    }

    static void setWriterThread(DelayedFetchTask param, Thread thread) {
        param.writerThread = thread;
    }

    static CacheTable getTable(DelayedFetchTask param) {
        return param.table;
    }

    static Thread getReaderThread(DelayedFetchTask param) {
        return param.readerThread;
    }

    /**
     * Sets connected to true whatever value is passed.
     */
    static void setConnected(DelayedFetchTask param, boolean connected) {
        param.connected = true;
    }

    static void setActiveCount(DelayedFetchTask task, long count) {
        task.activeCount = count;
    }

    static void setReaderThread(DelayedFetchTask param, Thread thread) {
        param.readerThread = thread;
    }

    static void setCloseThread(DelayedFetchTask param, Thread thread) {
        param.closeThread = thread;
    }

    static boolean isConnected(DelayedFetchTask param) {
        return param.connected;
    }

    static long getActiveCount(DelayedFetchTask param) {
        return param.activeCount;
    }

    /**
     * Read-side twin of encodeByte: XORs baseValue with the key byte at readKeyIndex, then
     * advances and wraps that index.
     */
    static byte nextKeyByte(DelayedFetchTask info, byte baseValue) {
        byte b = (byte)(info.buffer[info.readKeyIndex++] & 255);
        byte combined = (byte)(b ^ (baseValue & 255));

        if (info.readKeyIndex >= info.buffer.length) {
            info.readKeyIndex %= info.buffer.length;
        }

        return combined;
    }

    /**
     * Performs the same resets as clearAll.
     */
    public static void clears() {
        instance = null;
        label = null;
        level = 0;
        flags = 0;
        enabled2 = false;
        lock = null;
    }

    static 
    {
        // Runs when the class loads, so instance and lock exist before any static method is used.
        Static.regClass(59);
        cinitclone();
    }
}

/*
 * Runs one framed socket connection and the threads around it. connect starts a ReaderTask thread
 * with an address built from host and port. send writes each packet as a type byte, a two-byte
 * length and the payload, XOR-encoding them with the rolling key in buffer once running is set,
 * and decodeByte undoes this for incoming bytes. disconnect clears the flags, closes the streams
 * and interrupts every stored thread. Static accessors let companion task classes read and set the
 * private threads and flags, and the shared lock pairs waitOnLock with notifyLock.
 */
package app;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

public final class DelayedFetchTask implements slotValues {
    public TaskListener listener;
    private GcReleaseTask gcTask;
    private ClampedSelectTask selectTask;
    private Thread readThread;
    public DataOutputStream out;
    public DataInputStream in;
    private Thread writeThread;
    private Thread gcThread;
    private Thread pollThread;
    public SocketConnection socket;
    public boolean connected;
    public boolean ready;
    public int count;
    private boolean running;
    /**
     * Rolling XOR key read by encodeByte and decodeByte while running is true; disconnect sets it
     * back to null.
     */
    public byte[] buffer;
    /**
     * Incoming and outgoing bytes keep separate key positions, so each direction advances on its
     * own; disconnect sets both back to 0.
     */
    private byte readIndex;
    private byte writeIndex;
    /**
     * Counts sent bytes, growing by 5 plus the payload length for each packet written.
     */
    public int tallScreen;
    public long timestamp;
    private long lastTick;
    public String text;
    public static String label;
    public static int labelOffset;
    public static byte keyByte;
    public static boolean flagged;
    public static DelayedFetchTask instance;
    /**
     * Created by initStatics and set back to null by clearStatics or clears, so it must exist
     * before waitOnLock or notifyLock is called.
     */
    private static Object lock;

    /**
     * Resets the renderer and task queue, then drops any existing connection through disconnect.
     */
    public final void start() {
        Renderer current = Renderer.instance;
        Renderer.reset();
        TaskQueue.clear();
        this.disconnect();
    }

    /**
     * The first call sets flagged and starts one TimeWindowSleeper thread; later calls only wake
     * threads blocked in waitOnLock.
     */
    public final void resetFields() {
        if (AppState.state != AppState.previousState) {
            AppState.activeView.hide();
        }

        if (flagged) {
            notifyLock();
        } else {
            flagged = true;
            (new Thread(new TimeWindowSleeper(this))).start();
        }

    }

    static ClampedSelectTask selectTaskOf(DelayedFetchTask task) {
        return task.selectTask;
    }

    public DelayedFetchTask() {
        this.gcTask = new GcReleaseTask(this);
        this.selectTask = new ClampedSelectTask(this);
        this.buffer = null;
        this.text = "";
    }

    static {
        // The static initializer ends by building the shared instance and lock through cinitclone.
        Static.regClass(59);
        cinitclone();
    }

    public static void clearStatics() {
        instance = null;
        label = null;
        labelOffset = 0;
        keyByte = 0;
        flagged = false;
        lock = null;
    }

    /**
     * Logs the built address, then starts a ReaderTask only when the object is neither connected
     * nor ready, so repeat calls during an attempt do nothing. running is cleared first, so the
     * first frames go out unencoded, and host, port and the profile code are kept in the statics.
     */
    public final void connect(String host, int port) {
        String address = (new StringBuffer()).append(decodeXor("")).append(host).append("").append(port).toString();
        if (AppState.showDetails) {
            if (!AppState.retrying) {
                address = (new StringBuffer()).append(address).append(decodeXor("")).toString();
            } else {
                address = (new StringBuffer()).append(address).append(decodeXor("")).toString();
            }
        }

        System.out.println((new StringBuffer()).append(decodeXor("")).append(address).append(decodeXor("")).append(Profile.code).toString());
        if (!this.connected && !this.ready) {
            this.running = false;
            this.socket = null;
            this.writeThread = new Thread(new ReaderTask(this, address));
            this.writeThread.start();
            label = host;
            labelOffset = port;
            keyByte = Profile.code;
        }

    }

    /**
     * Clears running before anything else, so any send until a new key is set writes plain bytes.
     * The socket closes before the streams and the threads are interrupted last; if one close
     * throws, the steps after it are skipped and only the stack trace is printed.
     */
    public final void disconnect() {
        this.running = false;
        this.connected = false;
        this.ready = false;
        this.buffer = null;
        this.readIndex = 0;
        this.writeIndex = 0;
        this.gcTask.close();

        try {
            if (this.socket != null) {
                this.socket.close();
                this.socket = null;
            }

            if (this.out != null) {
                this.out.close();
                this.out = null;
            }

            if (this.in != null) {
                this.in.close();
                this.in = null;
            }

            if (this.readThread != null) {
                if (this.readThread.isAlive()) {
                    this.readThread.interrupt();
                }

                this.readThread = null;
            }

            if (this.writeThread != null) {
                if (this.writeThread.isAlive()) {
                    this.writeThread.interrupt();
                }

                this.writeThread = null;
            }

            if (this.gcThread != null) {
                if (this.gcThread.isAlive()) {
                    this.gcThread.interrupt();
                }

                this.gcThread = null;
            }

            if (this.pollThread != null) {
                if (this.pollThread.isAlive()) {
                    this.pollThread.interrupt();
                }

                this.pollThread = null;
            }

            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    static void sendPacket(DelayedFetchTask task, Packet packet) {
        task.send(packet);
    }

    static Thread readThreadOf(DelayedFetchTask task) {
        return task.readThread;
    }

    /**
     * Waits at most timeout milliseconds, where 0 waits until notifyLock is called; an early
     * wake-up is not reported to the caller.
     */
    static void waitOnLock(long timeout) {
        synchronized(lock) {
            try {
                lock.wait(timeout);
            } catch (Exception e) {
                // woken early or interrupted; the caller simply continues
            }

        }
    }

    static Thread gcThreadOf(DelayedFetchTask task) {
        return task.gcThread;
    }

    /**
     * Synchronized so that frames from several threads never interleave and writeIndex moves in
     * step with the bytes on the wire. For a 300-byte payload the length goes out as the high byte
     * 1 and the low byte 44, each XORed with the key when running is set.
     */
    private synchronized void send(Packet packet) {
        byte[] payload = packet.getPayload();

        try {
            if (this.running) {
                this.out.writeByte(encodeByte(packet.type));
            } else {
                this.out.writeByte(packet.type);
            }

            if (payload == null) {
                this.out.writeShort(0);
                this.tallScreen += 5;
            } else {
                int length = payload.length;
                // packets of type -31 always carry a plain length
                if (packet.type != -31 && this.running) {
                    byte high = encodeByte((byte)(length >> 8));
                    this.out.writeByte(high);
                    byte low = encodeByte((byte)length);
                    this.out.writeByte(low);
                } else {
                    this.out.writeShort(length);
                }

                if (this.running) {
                    for(int i = 0; i < payload.length; ++i) {
                        // Encodes in place, so the array returned by getPayload holds encoded
                        // bytes after the call.
                        payload[i] = encodeByte(payload[i]);
                    }
                }

                this.out.write(payload);
                this.tallScreen += 5 + payload.length;
            }

            this.out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // XORs one outgoing byte with the rolling key
    private byte encodeByte(byte value) {
        // With a 4-byte key and writeIndex 3, buffer[3] is used, the index becomes 4 and then
        // wraps to 0.
        byte result = (byte)(this.buffer[this.writeIndex++] & 255 ^ value & 255);
        if (this.writeIndex >= this.buffer.length) {
            this.writeIndex = (byte)(this.writeIndex % this.buffer.length);
        }

        return result;
    }

    private static String decodeXor(String value) {
        char[] chars = value.toCharArray();

        for(int i = 0; i < chars.length; ++i) {
            // Because ^ binds more loosely than +, each char is XORed with 89 + 14 * i, so index 2
            // uses 117.
            int decoded = chars[i] ^ 89 + i * 14;
            chars[i] = (char)decoded;
        }

        return new String(chars);
    }

    static Thread writeThreadOf(DelayedFetchTask task) {
        return task.writeThread;
    }

    /**
     * Queues the packet on gcTask rather than writing it to the stream directly.
     */
    public final void close(Packet packet) {
        this.gcTask.enqueue(packet);
    }

    static void setReadThread(DelayedFetchTask task, Thread thread) {
        task.readThread = thread;
    }

    static void setGcThread(DelayedFetchTask task, Thread thread) {
        task.gcThread = thread;
    }

    static GcReleaseTask gcTaskOf(DelayedFetchTask task) {
        return task.gcTask;
    }

    static Thread pollThreadOf(DelayedFetchTask task) {
        return task.pollThread;
    }

    static void setPollThread(DelayedFetchTask task, Thread thread) {
        task.pollThread = thread;
    }

    public static DelayedFetchTask getInstance() {
        return instance;
    }

    public static void initStatics() {
        instance = new DelayedFetchTask();
        lock = new Object();
    }

    public static void cinitclone() {
        Startup.init(29);
        initStatics();
    }

    public static void notifyLock() {
        synchronized(lock) {
            lock.notifyAll();
        }
    }

    /**
     * While true, send and decodeByte pass every byte through the key in buffer.
     */
    static void markRunning(DelayedFetchTask task, boolean value) {
        task.running = value;
    }

    static void setLastTick(DelayedFetchTask task, long tick) {
        task.lastTick = tick;
    }

    static boolean isRunning(DelayedFetchTask task) {
        return task.running;
    }

    static long lastTickOf(DelayedFetchTask task) {
        return task.lastTick;
    }

    // XORs one incoming byte with the rolling key
    static byte decodeByte(DelayedFetchTask task, byte value) {
        // Works like encodeByte but advances readIndex, so decoding does not disturb the position
        // used for sending.
        byte result = (byte)(task.buffer[task.readIndex++] & 255 ^ value & 255);
        if (task.readIndex >= task.buffer.length) {
            task.readIndex = (byte)(task.readIndex % task.buffer.length);
        }

        return result;
    }

    /**
     * Sets the statics back exactly as clearStatics does.
     */
    public static void clears() {
        instance = null;
        label = null;
        labelOffset = 0;
        keyByte = 0;
        flagged = false;
        lock = null;
    }

}

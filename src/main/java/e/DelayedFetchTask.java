/*
 * Keeps one shared connection session as a singleton, created by the static initializer. send
 * starts a Sender thread only when no session is connected or running. connect starts a Runner
 * thread once and afterwards only wakes threads parked in waitFor. close tears down the streams,
 * the socket and all four worker threads. Packets are either queued in sendQueue or written at
 * once by sendBytes, which frames each one as a command byte, a two-byte length and the payload.
 * Once encrypted is set, encodeByte and decodeByte XOR bytes with key, each direction keeping its
 * own rolling position.
 */
package e;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

public final class DelayedFetchTask
implements slotValues
{
    public static DelayedFetchTask index;
    public DataOutputStream output;
    public DataInputStream input;
    public TaskListener listener;
    public SocketConnection socket;
    public boolean connected;
    public boolean running;
    private SendQueue sendQueue = new SendQueue(this);
    private Receiver receiver = new Receiver(this);
    private Thread workerD;
    private Thread workerA;
    private Thread workerB;
    private Thread workerC;
    /**
     * Running byte count for written packets: sendBytes adds five per packet plus the payload
     * length, so a 10-byte payload adds 15.
     */
    public int pendingCount;
    public int pageSize;
    public long bufferTime;
    private boolean encrypted;
    public byte[] key = null;
    /**
     * Positions in key for incoming and outgoing bytes. They are stored as bytes, so they index
     * correctly only for keys of up to 128 bytes.
     */
    private byte readIndex;
    private byte writeIndex;
    private long lastTime;
    public String text = "";
    public static String title;
    public static int kind;
    public static byte lastMode;
    public static boolean started;
    /**
     * Lock that waitFor blocks on and notifyLock wakes. It is null after reset or clears until
     * init runs again, and synchronizing on null throws NullPointerException.
     */
    private static Object monitor;

    static  {
        // Creates the singleton and the monitor through cinitclone and init as soon as the class
        // loads.
        Static.regClass(59);
        cinitclone();
    }

    public static void cinitclone()
    {
        StringConstants.level(29);
        init();
    }

    /**
     * Synchronized so frames from different threads never interleave on output and the write key
     * position advances in frame order. Encoded bytes use key positions in the order command,
     * length high, length low, payload, so the reader must decode in that same order. Write
     * failures are only printed, and the frame may be partly sent.
     */
    private synchronized void sendBytes(Packet packet)
    {
        byte[] buf = packet.getData();
        try
        {
            if(encrypted)
            {
                output.writeByte(encodeByte(packet.command));
            } else
            {
                output.writeByte(packet.command);
            }
            if(buf == null)
            {
                // A null payload is framed with a length of zero.
                output.writeShort(0);
                pendingCount += 5;
            } else
            {
                int length = buf.length;
                // the length header stays in clear text for command -31
                if(packet.command != -31 && encrypted)
                {
                    byte b = encodeByte((byte)(length >> 8));
                    output.writeByte(b);
                    byte b1 = encodeByte((byte)length);
                    output.writeByte(b1);
                } else
                {
                    // For command -31, and whenever encryption is off, the length goes out in
                    // clear and uses no key positions.
                    output.writeShort(length);
                }
                if(encrypted)
                {
                    // The payload is encoded in place in buf before it is written.
                    for(int j = 0; j < buf.length; j++)
                        buf[j] = encodeByte(buf[j]);
                }
                output.write(buf);
                pendingCount += 5 + buf.length;
            }
            output.flush();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public final void shutdown()
    {
        MainScreen screen = MainScreen.current;
        MainScreen.reset();
        ResourceCache.clear();
        close();
    }

    /**
     * When the current state differs from the target, the overlay is hidden first. The first call
     * starts a Runner thread and sets started; later calls only wake threads waiting on monitor.
     */
    public final void connect()
    {
        if(AppState.current != AppState.target)
            AppState.overlay.hide();
        if(started)
        {
            notifyLock();
        } else
        {
            started = true;
            (new Thread(new Runner(this))).start();
        }
    }

    static Receiver receiverOf(DelayedFetchTask task)
    {
        return task.receiver;
    }

    /**
     * Leaves monitor null, so init must run before waitFor or notifyLock is used again.
     */
    public static void reset()
    {
        index = null;
        title = null;
        kind = 0;
        lastMode = 0;
        started = false;
        monitor = null;
    }

    /**
     * Builds a descriptor from string and i with fixed decoded fragments and prints it with the
     * network type. Only when neither connected nor running does it clear encryption and socket,
     * start a Sender on the descriptor, and record string, i and the network type. Otherwise the
     * call only prints.
     */
    public final void send(String string, int i)
    {
        String s = new StringBuffer().append(xorChars("")).append(string).append("").append(i).toString();
        if(AppState.suffixEnabled)
        {
            if(!AppState.altSuffix)
            {
                s = new StringBuffer().append(s).append(xorChars("")).toString();
            } else
            {
                s = new StringBuffer().append(s).append(xorChars("")).toString();
            }
        }
        System.out.println(new StringBuffer().append(xorChars("")).append(s).append(xorChars("")).append(Network.type).toString());
        if(!connected && !running)
        {
            encrypted = false;
            socket = null;
            workerD = new Thread(new Sender(this, s));
            workerD.start();
            title = string;
            kind = i;
            lastMode = Network.type;
        }
    }

    /**
     * Clears encryption and both key positions first, so the next session starts in clear text at
     * key position 0. Then it closes the socket and streams and interrupts any live worker. An
     * exception from any close skips the remaining steps, so later fields may stay set.
     */
    public final void close()
    {
        encrypted = false;
        connected = false;
        running = false;
        key = null;
        readIndex = 0;
        writeIndex = 0;
        sendQueue.clear();
        try
        {
            if(socket != null)
            {
                socket.close();
                socket = null;
            }
            if(output != null)
            {
                output.close();
                output = null;
            }
            if(input != null)
            {
                input.close();
                input = null;
            }
            if(workerA != null)
            {
                if(workerA.isAlive())
                    workerA.interrupt();
                workerA = null;
            }
            if(workerD != null)
            {
                if(workerD.isAlive())
                    workerD.interrupt();
                workerD = null;
            }
            if(workerB != null)
            {
                if(workerB.isAlive())
                    workerB.interrupt();
                workerB = null;
            }
            if(workerC != null)
            {
                if(workerC.isAlive())
                    workerC.interrupt();
                workerC = null;
            }
            System.gc();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Writes a packet immediately, bypassing sendQueue; enqueue hands it to the queue instead.
     */
    static void sendTo(DelayedFetchTask task, Packet packet)
    {
        task.sendBytes(packet);
    }

    static Thread workerOf(DelayedFetchTask task)
    {
        return task.workerA;
    }

    /**
     * Blocks the caller on monitor for up to l milliseconds, or until notifyLock is called. A
     * value of zero waits until notified. Interruption and any other exception are swallowed.
     */
    static void waitFor(long l)
    {
        long l1 = l;
        synchronized(monitor)
        {
            try
            {
                monitor.wait(l1);
            }
            catch(Exception exception) { }
        }
    }

    static Thread workerOf2(DelayedFetchTask task)
    {
        return task.workerB;
    }

    // XOR with the rolling key, using the outgoing key position
    private byte encodeByte(byte b)
    {
        // With a four-byte key and writeIndex 3, the byte is XORed with key[3] and the position
        // wraps from 4 to 0.
        byte[] bs = key;
        byte b1 = writeIndex;
        writeIndex = (byte)(b1 + 1);
        byte b2 = (byte)(bs[b1] & 0xff ^ b & 0xff);
        if(writeIndex >= key.length)
            writeIndex %= key.length;
        return b2;
    }

    /**
     * XORs character i with 89 + 14*i, so the first three characters use 89, 103 and 117.
     */
    private static String xorChars(String string)
    {
        char[] cs = string.toCharArray();
        for(int i = 0; i < cs.length; i++)
            cs[i] ^= 89 + i * 14;
        return new String(cs);
    }

    static Thread workerOf3(DelayedFetchTask task)
    {
        return task.workerD;
    }

    public final void enqueue(Packet packet)
    {
        sendQueue.add(packet);
    }

    static void setWorkerB(DelayedFetchTask task, Thread thread)
    {
        task.workerB = thread;
    }

    static SendQueue sendQueueOf(DelayedFetchTask task)
    {
        return task.sendQueue;
    }

    static Thread workerOf4(DelayedFetchTask task)
    {
        return task.workerC;
    }

    static void setWorkerC(DelayedFetchTask task, Thread thread)
    {
        task.workerC = thread;
    }

    public static DelayedFetchTask instance()
    {
        return index;
    }

    public static void init()
    {
        // Replaces any earlier instance, so fields of the old session are not carried over.
        index = new DelayedFetchTask();
        monitor = new Object();
    }

    public static void notifyLock()
    {
        synchronized(monitor)
        {
            monitor.notifyAll();
        }
    }

    static void setEncrypted(DelayedFetchTask task, boolean flag)
    {
        task.encrypted = true;
    }

    static void setLastTime(DelayedFetchTask task, long l)
    {
        task.lastTime = l;
    }

    static void setWorkerA(DelayedFetchTask task, Thread thread)
    {
        task.workerA = thread;
    }

    static boolean isEncrypted(DelayedFetchTask task)
    {
        return task.encrypted;
    }

    static long lastTime(DelayedFetchTask task)
    {
        return task.lastTime;
    }

    // XOR with the rolling key, using the incoming key position
    static byte decodeByte(DelayedFetchTask task, byte b)
    {
        // Mirrors encodeByte on readIndex, so XORing at the same key position restores the
        // original byte.
        byte[] bs = task.key;
        byte b1 = task.readIndex;
        task.readIndex = (byte)(b1 + 1);
        byte b2 = (byte)(bs[b1] & 0xff ^ b & 0xff);
        if(task.readIndex >= task.key.length)
            task.readIndex %= task.key.length;
        return b2;
    }

    /**
     * Does the same as reset, leaving monitor null until init runs.
     */
    public static void clears()
    {
        index = null;
        title = null;
        kind = 0;
        lastMode = 0;
        started = false;
        monitor = null;
    }

}

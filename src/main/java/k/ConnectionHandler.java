/*
 * Manages one socket session. open builds a target string and starts an OpenTask on a new thread,
 * writeMessage hands packets to the ReadLoop, and writeFrame writes each packet as a code byte, a
 * two-byte length and the payload. Once dirty is set, writeFrame XORs outgoing bytes with the
 * repeating key in buffer and advances keyCounter, while decodeByteFor walks the same key with its
 * own keyIndex. Helper tasks reach private state through the static package accessors. closeAll
 * resets the key state and tears down streams and threads, and the static lock backs sleepFor and
 * notifyLock for the thread that connect starts.
 */
package k;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

public final class ConnectionHandler implements slotValues
{

    /**
     * initFields creates it in the static initializer; clears and initFieldsInternal set it back
     * to null.
     */
    public static ConnectionHandler instance;
    public DataOutputStream output;
    public DataInputStream input;
    public TaskListener listener;
    public SocketConnection socket;
    public boolean connected;
    public boolean running;
    private ReadLoop reader;
    private WriteLoop writer;
    private Thread readThread;
    private Thread writeThread;
    private Thread connectThread;
    private Thread closeThread;
    /**
     * Grows by 5 per frame plus the payload length, so a frame with a 10-byte payload adds 15.
     * closeAll does not reset it.
     */
    public int writtenBytes;
    public int frameCount;
    public long lastActivity;
    /**
     * When true, writeFrame XORs outgoing bytes with the key. open and closeAll reset it to false,
     * and only setDirty turns it on.
     */
    private boolean dirty;
    /**
     * Repeating XOR key. It must be non-null and non-empty whenever dirty is true or decodeByteFor
     * is called, since both index into it.
     */
    public byte buffer[];
    /**
     * Key position for decodeByteFor, kept apart from keyCounter so each stream of bytes keeps its
     * own place in the key. closeAll resets both to 0.
     */
    private byte keyIndex;
    private byte keyCounter;
    private long seed;
    public String prefix;
    public static String lastText;
    public static int lastCode;
    public static byte lastByte;
    public static boolean flag;
    private static Object lock;

    /**
     * Runs once when the class loads: it registers with Static, then cinitclone sets the app mode
     * and builds the singleton and the lock.
     */
    static 
    {
        Static.regClass(59);
        cinitclone();
    }
  public static void cinitclone() { AppState.setMode(29); initFields(); }

    public ConnectionHandler()
    {
        reader = new ReadLoop(this);
        writer = new WriteLoop(this);
        buffer = null;
        prefix = "";
    }

    /**
     * Being synchronized keeps each frame's bytes together on the stream and makes frames use
     * keyCounter positions in the order they are sent.
     */
    private synchronized void writeFrame(Packet listener_)
    {
        byte payload[] = listener_.getPayload();
        try
        {
            if(dirty)
            {
                // The code byte uses the frame's first key position.
                output.writeByte(decodeByte(listener_.code));
            } 
            else
            {
                output.writeByte(listener_.code);
            }
            if(payload == null)
            {
                output.writeShort(0);
                writtenBytes += 5;
            } 
            else
            {
                int l = payload.length;
                // Code -31 sends its length unmasked even when dirty, but its code byte and
                // payload are still XORed.
                if(listener_.code != -31 && dirty)
                {
                    // High byte first, then low, each masked with the next key position, in the
                    // same big-endian order that writeShort uses.
                    byte b = decodeByte((byte)(l >> 8));
                    output.writeByte(b);
                    b = decodeByte((byte)(l & 0xff));
                    output.writeByte(b);
                } 
                else
                {
                    output.writeShort(l);
                }
                // Key positions carry on from the header. With a 4-byte key starting at position
                // 0, the code uses key[0], the length bytes key[1] and key[2], and the payload
                // bytes key[3], key[0], key[1] and so on.
                if(dirty)
                {
                    for(int i = 0; i < payload.length; i++)
                    {
                        // Masks the array elements in place before they are written.
                        payload[i] = decodeByte(payload[i]);
                    }

                }
                output.write(payload);
                writtenBytes += 5 + payload.length;
            }
            output.flush();
        }
        catch(Exception ex)
        {
            // Write failures are printed and swallowed, so callers get no signal.
            ex.printStackTrace();
        }
    }

    /**
     * Resets controller and cache state before closeAll tears the connection down.
     */
    public final void start()
    {
        GameController controller = GameController.instance;
        GameController.reset();
        DataCache.clear();
        closeAll();
    }

    public final void connect()
    {
        // Refreshes the display only when state differs from pendingState.
        if(GameConfig.state != GameConfig.pendingState)
        {
            GameConfig.display.refresh();
        }
        // The first call starts a single TickTask thread; later calls only wake any thread blocked
        // in sleepFor. Only clears and initFieldsInternal clear flag.
        if(flag)
        {
            notifyLock();
        } 
        else
        {
            flag = true;
            (new Thread(new TickTask(this))).start();
        }
    }

    /**
     * Package-level accessors like this one let helper tasks read and set the private fields and
     * threads.
     */
    static WriteLoop getWriter(ConnectionHandler connectionhandler)
    {
        return connectionhandler.writer;
    }

    public static void initFieldsInternal() {
  instance = null;
  lastText = null;
  lastCode = 0;
  lastByte = 0;
  flag = false;
  lock = null;
    }

    /**
     * Builds the target from decoded text, the address and the port, adds one of two decoded
     * suffixes when useSuffix is set, then logs it with the protocol version.
     */
    public final void open(String address, int port)
    {
        String target = new StringBuffer().append(decodeText("")).append(address).append("").append(port).toString();
        if(GameConfig.useSuffix)
        {
            if(!GameConfig.altSuffix)
            {
                target = new StringBuffer().append(target).append(decodeText("")).toString();
            }
            else
            {
                target = new StringBuffer().append(target).append(decodeText("")).toString();
            }
        }
        System.out.println(new StringBuffer().append(decodeText("")).append(target).append(decodeText("")).append(Protocol.version).toString());
        // A new attempt starts only when idle. Calls made while connected or running log the
        // target and do nothing else. The OpenTask thread is kept in readThread, so closeAll
        // interrupts it.
        if(!connected && !running)
        {
            dirty = false;
            socket = null;
            readThread = new Thread(new OpenTask(this, target));
            readThread.start();
            lastText = address;
            lastCode = port;
            lastByte = Protocol.version;
        }
    }

    /**
     * Every step checks for null, so on an already closed handler it only resets the flags and key
     * positions and closes the reader. Threads are interrupted, not joined. An exception from any
     * close skips the steps after it.
     */
    public final void closeAll()
    {
        dirty = false;
        connected = false;
        running = false;
        buffer = null;
        keyIndex = 0;
        keyCounter = 0;
        reader.close();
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
            if(writeThread != null)
            {
                if(writeThread.isAlive())
                {
                    writeThread.interrupt();
                }
                writeThread = null;
            }
            if(readThread != null)
            {
                if(readThread.isAlive())
                {
                    readThread.interrupt();
                }
                readThread = null;
            }
            if(connectThread != null)
            {
                if(connectThread.isAlive())
                {
                    connectThread.interrupt();
                }
                connectThread = null;
            }
            if(closeThread != null)
            {
                if(closeThread.isAlive())
                {
                    closeThread.interrupt();
                }
                closeThread = null;
            }
            System.gc();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    static void writeFrameTo(ConnectionHandler connectionhandler, Packet listener_)
    {
        connectionhandler.writeFrame(listener_);
    }

    static Thread getWriteThread(ConnectionHandler connectionhandler)
    {
        return connectionhandler.writeThread;
    }

    /**
     * Waits on lock for up to l milliseconds and returns early when notifyLock runs. Per
     * Object.wait, an l of 0 waits until notified, and an interrupt ends the wait quietly. lock
     * must be non-null, so initFields has to run again after clears.
     */
    static void sleepFor(long l)
    {
        long l2 = l;
        Object obj = lock;
        synchronized(obj)
        {
            try
            {
                obj.wait(l2);
            }
            catch(Exception exception)
            {
                return;
            }
        }
    }

    static Thread getConnectThread(ConnectionHandler connectionhandler)
    {
        return connectionhandler.connectThread;
    }

    // XORs the byte with the next key byte, wrapping the key position
    private byte decodeByte(byte b)
    {
        byte payload[] = buffer;
        byte byte1 = keyCounter;
        keyCounter = (byte)(byte1 + 1);
        b = (byte)((payload[byte1] & 0xff) ^ b & 0xff);
        // Sends the position back to 0 once it reaches the key length, so a 3-byte key cycles
        // through 0, 1, 2, 0.
        if(keyCounter >= buffer.length)
        {
            keyCounter %= buffer.length;
        }
        return b;
    }

    /**
     * XORs each character with 89 + 14 × its index, so index 0 uses 89 and index 2 uses 117.
     * Running it twice gives back the input.
     */
    private static String decodeText(String s)
    {
        char ac[] = s.toCharArray();
        for(int i = 0; i < ac.length; i++)
        {
            ac[i] ^= 89 + i * 14;
        }

        return new String(ac);
    }

    static Thread getReadThread(ConnectionHandler connectionhandler)
    {
        return connectionhandler.readThread;
    }




    /**
     * Hands the packet to the ReadLoop instead of writing it here.
     */
    public final void writeMessage(Packet listener_)
    {
        reader.writeMessage(listener_);
    }

    static void setConnectThread(ConnectionHandler connectionhandler, Thread thread)
    {
        connectionhandler.connectThread = thread;
    }

    static ReadLoop getReader(ConnectionHandler connectionhandler)
    {
        return connectionhandler.reader;
    }

    static Thread getCloseThread(ConnectionHandler connectionhandler)
    {
        return connectionhandler.closeThread;
    }

    static void setCloseThread(ConnectionHandler connectionhandler, Thread thread)
    {
        connectionhandler.closeThread = thread;
    }

    public static ConnectionHandler getInstanceOf()
    {
        return instance;
    }

    /**
     * Creates the shared handler and the monitor object that sleepFor and notifyLock use.
     */
    public static void initFields() {
  instance = new ConnectionHandler();
  lock = new Object();
    }

    public static void notifyLock()
    {
        synchronized(lock)
        {
            lock.notifyAll();
        }
    }

    static void setDirty(ConnectionHandler connectionhandler, boolean flag1)
    {
        connectionhandler.dirty = true;
    }

    static void setSeed(ConnectionHandler connectionhandler, long l)
    {
        connectionhandler.seed = l;
    }

    static void setWriteThread(ConnectionHandler connectionhandler, Thread thread)
    {
        connectionhandler.writeThread = thread;
    }

    static boolean isDirty(ConnectionHandler connectionhandler)
    {
        return connectionhandler.dirty;
    }

    static long getSeed(ConnectionHandler connectionhandler)
    {
        return connectionhandler.seed;
    }

    // Same XOR as decodeByte, but advancing a separate key position
    static byte decodeByteFor(ConnectionHandler connectionhandler, byte b)
    {
        byte payload[] = connectionhandler.buffer;
        byte byte1 = connectionhandler.keyIndex;
        connectionhandler.keyIndex = (byte)(byte1 + 1);
        b = (byte)((payload[byte1] & 0xff) ^ b & 0xff);
        // Uses the same wrap rule as decodeByte, applied to keyIndex.
        if(connectionhandler.keyIndex >= connectionhandler.buffer.length)
        {
            connectionhandler.keyIndex %= connectionhandler.buffer.length;
        }
        return b;
    }

    /**
     * Drops the singleton and the lock and clears the recorded connection details and flag.
     * initFields must run again before instance, sleepFor or notifyLock are used.
     */
    public static void clears() {
  instance = null;
  lastText = null;
  lastCode = 0;
  lastByte = 0;
  flag = false;
  lock = null;
    }





}

/*
 * Manages one socket session. connect starts a Connector thread on an endpoint string built from
 * the address and port. send queues packets on a DelayedFetchTask, and writeFrame later writes
 * each one. openSession closes the connection and both streams and interrupts the four worker
 * threads. Once the closed flag is set, outgoing frame bytes are XORed with keyBytes at a rolling
 * write index, and decode undoes this for incoming bytes with its own read index. waitFor and
 * wakeUp use one shared static lock for wait/notify between threads.
 */
package n;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

public final class SocketSession implements TaskListener {

	/**
	 * Runs at class load, so the singleton and the lock exist before any caller reaches waitFor,
	 * wakeUp or getInstance.
	 */
	static
	{
		Static.regClass(59);
		cinitclone();
	}

	public static void cinitclone()
	{
		ClassInit.init(29);
		initStatics();
	}
	
	public static void initStatics()
	{
		instance = new SocketSession();
		lock = new Object();
	}
	public DataOutputStream output;
	public DataInputStream input;
	public SessionListener listener;
	public SocketConnection connection;
	public boolean connected;
	public boolean running;
	/**
	 * Grows by 5 plus the payload length for each frame written.
	 */
	public int capacity2;
	public int retries;
	public long lastTime;
	private DelayedFetchTask pollTask = new DelayedFetchTask(this);
	private CacheTrimmer trimmer = new CacheTrimmer(this);
	private Thread readerThread;
	private Thread writerThread;
	private Thread keepAliveThread;
	private Thread timerThread;
	private boolean closed;
	/**
	 * encode and decode index into this array, so it must be set whenever closed is true.
	 */
	public byte[] keyBytes = null;
	private byte readIndex;
	private byte writeIndex;
	public String text = "";
	private long seed;
	public static String host;
	public static int port;
	public static byte keyByte;
	public static boolean enabled2;
	private static Object lock;
	public static SocketSession instance;
    
	/**
	 * Synchronized so frames from different threads never interleave on the stream and writeIndex
	 * advances in the order bytes are written. Exceptions are printed and swallowed, so the caller
	 * never learns that a write failed.
	 */
	private synchronized void writeFrame(Packet frame) {
        byte[] bufferFrame = frame.getPayload();

	try
	{
		byte b = 0;
		// When closed is set, even the type byte uses up one key position.
		if (closed) {
			b = encode(frame.type);
			output.writeByte(b);
		} else {
			output.writeByte(frame.type);
		}
		if (bufferFrame == null) {
			output.writeShort(0);
			capacity2 += 5;
		} else {
			int length = bufferFrame.length;
			// Writes the length high byte first, then the low byte, the same layout as writeShort,
			// but XORs each one so the key advances by two. Frames of type -31 keep a plain length
			// even when closed is set.
			if (frame.type != -31 && closed) {
				byte bs = encode((byte)(length >> 8));
				output.writeByte(bs);
				byte bo = encode((byte)length);
				output.writeByte(bo);
			} else {
				output.writeShort(length);
			}
			// Encodes the array returned by getPayload in place, before writing it.
			if (closed)
				for (int a = 0; a < bufferFrame.length; a++)
					bufferFrame[a] = encode(bufferFrame[a]);
			output.write(bufferFrame);
			// For example, a 10-byte payload adds 15.
			capacity2 += 5 + bufferFrame.length;
		}
		output.flush();
	} catch (Exception e) {
		e.printStackTrace();
	}
    }

     /**
      * Resets the app state and resources, then calls openSession to drop any connection and
      * threads left from before.
      */
     public final void start() {
        AppState current = AppState.instance;
        AppState.reset();
        Resources.reset();
        openSession();
    }

    /**
     * The first call sets enabled2 and starts a SendWorker thread. Later calls only wake threads
     * blocked in waitFor.
     */
    public final void activate() {
        if (Settings.mode != Settings.lastMode) {
            Settings.display.refresh();
        }
        if (enabled2) {
            wakeUp();
        } else {
            enabled2 = true;
            new Thread(new SendWorker(this)).start();
        }
    }

    static CacheTrimmer getTrimmer(SocketSession session) {
        return session.trimmer;
    }

    /**
     * Also nulls lock, so waitFor and wakeUp fail until initStatics runs again.
     */
    public static void clearStatics() {
        instance = null;
        host = null;
        port = 0;
        keyByte = 0;
        enabled2 = false;
        lock = null;
    }

    public final void connect(String address, int portNumber) {
        String endpoint = new StringBuffer().append(decodeString("")).append(address).append("").append(portNumber).toString();
        if (Settings.extended) {
            if (!Settings.alternate) {
                endpoint = new StringBuffer().append(endpoint).append(decodeString("")).toString();
            } else {
                endpoint = new StringBuffer().append(endpoint).append(decodeString("")).toString();
            }
        }
        System.out.println(new StringBuffer().append(decodeString("")).append(endpoint).append(decodeString(""))
                .append(Protocol.version).toString());
        // A Connector starts only when the session is neither connected nor running. Only then are
        // host, port and keyByte recorded. Clearing closed means frames go out unencoded until
        // setClosed is called.
        if (!connected && !running) {
            closed = false;
            connection = null;
            readerThread = new Thread(new Connector(this, endpoint));
            readerThread.start();
            host = address;
            port = portNumber;
            keyByte = Protocol.version;
        }
    }

        /**
         * Resets both key indices to 0, so a new key starts at its first byte. Live threads are
         * interrupted before their fields are nulled. An exception from any close skips every step
         * after it.
         */
        public final void openSession() {
           closed = false;
           running = false;
           connected = false;
           keyBytes = (byte[]) null;
           readIndex = 0;
           writeIndex = 0;
           pollTask.clear();
           try {
               if (connection != null) {
                   connection.close();
                   connection = null;
               }
               
               if (output != null) {
                   output.close();
                   output = null;
               }
               
               if (input != null) {
                   input.close();
                   input = null;
               }
               if (writerThread != null) {
                   if (writerThread.isAlive()) writerThread.interrupt();
                   writerThread = null;
               }
               
               if (readerThread != null) {
                   if (readerThread.isAlive()) readerThread.interrupt();
                   readerThread = null;
               }
               
               if (keepAliveThread != null) {
                   if (keepAliveThread.isAlive()) keepAliveThread.interrupt();
                   keepAliveThread = null;
               }
               if (timerThread != null) {
                   if (timerThread.isAlive()) timerThread.interrupt();
                   timerThread = null;
               }
               System.gc();
           } catch (Exception e) {
               e.printStackTrace();
           }
       }

    static void sendFrame(SocketSession session, Packet frame) {
        session.writeFrame(frame);
    }

    static Thread getWriterThread(SocketSession session) {
        return session.writerThread;
    }

    // Blocks until wakeUp() is called or the timeout elapses
    static void waitFor(long millis) {
        long timeout = millis;
        // InterruptedException and any other exception are swallowed, so callers cannot tell a
        // wake-up from a timeout.
        synchronized (lock) {
            try {
                lock.wait(timeout);
            } catch (Exception e) {}
        }
    }

    static Thread getKeepAliveThread(SocketSession session) {
        return session.keepAliveThread;
    }

    // XORs one outgoing byte with the rolling session key
    private byte encode(byte value) {
        byte[] key = keyBytes;
        byte index = writeIndex;
        // The index wraps when it reaches the key length. With a 4-byte key it goes 0, 1, 2, 3,
        // and then 4 becomes 0.
        writeIndex = (byte) (index + 1);
        byte result = (byte) (key[index] & 0xff ^ value & 0xff);
        if (writeIndex >= keyBytes.length) {
            writeIndex %= keyBytes.length;
        }
        return result;
    }

    private static String decodeString(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // Each char is XORed with 89 plus 14 times its position, so char 0 uses 89 and char 1
            // uses 103. Applying it twice gives back the input.
            cs[i] ^= 89 + i * 14;
        }
        return new String(cs);
    }

    static Thread getReaderThread(SocketSession session) {
        return session.readerThread;
    }

    public final void send(Packet frame) {
        pollTask.enqueue(frame);
    }

    static void setKeepAliveThread(SocketSession session, Thread thread) {
        session.keepAliveThread = thread;
    }

    static DelayedFetchTask getPollTask(SocketSession session) {
        return session.pollTask;
    }

    static Thread getTimerThread(SocketSession session) {
        return session.timerThread;
    }

    static void setTimerThread(SocketSession session, Thread thread) {
        session.timerThread = thread;
    }

    public static SocketSession getInstance() {
        return instance;
    }

    public static void wakeUp() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    static void setClosed(SocketSession session, boolean value) {
        // Other classes in the package call this to switch writeFrame to encoded output.
        session.closed = true;
    }

    static void setSeed(SocketSession session, long value) {
        session.seed = value;
    }

    static void setWriterThread(SocketSession session, Thread thread) {
        session.writerThread = thread;
    }

    static boolean isClosed(SocketSession session) {
        return session.closed;
    }

    static long getSeed(SocketSession session) {
        return session.seed;
    }

    // XORs one incoming byte with the rolling session key
    static byte decode(SocketSession session, byte value) {
        byte[] key = session.keyBytes;
        byte index = session.readIndex;
        // Mirrors encode but uses readIndex, so the incoming and outgoing byte streams each keep
        // their own place in the key.
        session.readIndex = (byte) (index + 1);
        byte result = (byte) (key[index] & 0xff ^ value & 0xff);
        if (session.readIndex >= session.keyBytes.length) {
            session.readIndex %= session.keyBytes.length;
        }
        return result;
    }

    public static void clears() {
        instance = null;
        host = null;
        port = 0;
        keyByte = 0;
        enabled2 = false;
        lock = null;
    }
}

/*
 * The shared TCP client. connect starts a ConnectTask thread, send queues packets on a
 * QueuePoller, and writePacket frames them onto the output stream, while ReceiveLoop reads on its
 * own thread. The static get and set helpers let those helper classes reach its private threads,
 * encryption flag and timestamps. Once encryption is on, every byte is XORed with a rolling key,
 * using separate read and write positions so each direction stays in step with the peer. close
 * resets both positions to 0 for the next session. createInstance must run before waitFor or
 * wakeUp, because it creates the static lock they synchronize on.
 */
package app;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

public final class SocketClient implements TaskHandler {

   public static SocketClient instance;
   public DataOutputStream output;
   public DataInputStream input;
   public MessageHandler handler;
   public SocketConnection socket;
   public boolean connecting;
   public boolean connected;
   /**
    * Created with the instance, so send can queue packets before a connection exists. close
    * empties it.
    */
   private QueuePoller sendLoop = new QueuePoller(this);
   private ReceiveLoop receiveLoop = new ReceiveLoop(this);
   private Thread connectThread;
   private Thread readThread;
   private Thread writeThread;
   private Thread pingThread;
   public int writeCount;
   public int readCount;
   public long lastTime;
   private boolean encrypted;
   /**
    * The rolling XOR key used by encode and decodeByte. It must be set before encryption is turned
    * on, and close clears it.
    */
   public byte[] key = null;
   private byte readIndex;
   private byte writeIndex;
   private long lastReceiveTime;
   public String label = "";
   public static String address;
   public static int port;
   public static byte keyByte;
   public static boolean running;
   private static Object lock;

   static {
      Static.regClass(59);
      cinitclone();
   }

   public static void cinitclone() {
      Bootstrap.init(29);
      createInstance();
   }

   // Writes one packet: opcode byte, 16-bit length, payload (XOR-encoded once encryption is on).
   private synchronized void writePacket(Packet packet) {
      // Framing is one opcode byte, a 16-bit length and then the payload. writeCount grows by 5
      // plus the payload length for each packet. The method is synchronized so two writers cannot
      // interleave bytes or advance writeIndex out of order.
      byte[] data = packet.getData();
      try {
         if (encrypted) {
            output.writeByte(encode(packet.opcode));
         } else {
            output.writeByte(packet.opcode);
         }
         if (data == null) {
            output.writeShort(0);
            writeCount += 5;
         } else {
            int length = data.length;
            // For opcode -31 the length goes out plain even when encrypted, so it does not use up
            // key bytes. Example with a 4-byte key starting at index 0: the opcode uses key[0],
            // the two length bytes use key[1] and key[2], and the first payload byte uses key[3]
            // before the index wraps to 0.
            if (packet.opcode != -31 && encrypted) {
               byte high = encode((byte) (length >> 8));
               output.writeByte(high);
               byte low = encode((byte) length);
               output.writeByte(low);
            } else {
               output.writeShort(length);
            }
            if (encrypted) {
               // The payload array is encoded in place, so the packet's own data is changed after
               // it is sent.
               for (int i = 0; i < data.length; i++) {
                  data[i] = encode(data[i]);
               }
            }
            output.write(data);
            writeCount += 5 + data.length;
         }
         output.flush();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final void shutdown() {
      Game.getInstance().resetState();
      TaskRunner.stop();
      close();
   }

   /**
    * The first call starts a KeepAliveTask thread and sets running. Later calls only notify the
    * waiting thread through wakeUp.
    */
   public final void startReader() {
      if (Game.gameState != Game.currentIndex) {
         Game.currentScreen.show();
      }
      if (running) {
         wakeUp();
      } else {
         running = true;
         new Thread(new KeepAliveTask(this)).start();
      }
   }

   static ReceiveLoop getReceiveLoop(SocketClient link) {
      return link.receiveLoop;
   }

   public static void clearStatics() {
      instance = null;
      address = null;
      port = 0;
      keyByte = 0;
      running = false;
      lock = null;
   }

   public final void connect(String host, int portNumber) {
      // The target address joins a decoded prefix, the host, a separator literal and the port.
      // When Config.enabled is set, one of two decoded suffixes is added depending on Config.tags.
      String target = new StringBuffer().append(decode("")).append(host).append("").append(portNumber).toString();
      if (Config.enabled) {
         if (!Config.tags) {
            target = new StringBuffer().append(target).append(decode("")).toString();
         } else {
            target = new StringBuffer().append(target).append(decode("")).toString();
         }
      }
      System.out.println(new StringBuffer().append(decode("")).append(target).append(decode(""))
            .append(AppMidlet.keyByte).toString());
      // A new connect is ignored while one is in progress or up. Encryption is switched off here
      // so the opening exchange is sent plain.
      if (!connecting && !connected) {
         encrypted = false;
         socket = null;
         connectThread = new Thread(new ConnectTask(this, target));
         connectThread.start();
         address = host;
         port = portNumber;
         keyByte = AppMidlet.keyByte;
      }
   }

   public final void close() {
      // State and key positions are cleared before the streams close, so a reconnect always starts
      // encoding at key index 0.
      encrypted = false;
      connecting = false;
      connected = false;
      key = null;
      readIndex = 0;
      writeIndex = 0;
      sendLoop.clear();
      try {
         if (socket != null) {
            socket.close();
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
         // Each worker thread is interrupted if still alive and then dropped, so the next connect
         // creates fresh threads.
         if (readThread != null) {
            if (readThread.isAlive()) {
               readThread.interrupt();
            }
            readThread = null;
         }
         if (connectThread != null) {
            if (connectThread.isAlive()) {
               connectThread.interrupt();
            }
            connectThread = null;
         }
         if (writeThread != null) {
            if (writeThread.isAlive()) {
               writeThread.interrupt();
            }
            writeThread = null;
         }
         if (pingThread != null) {
            if (pingThread.isAlive()) {
               pingThread.interrupt();
            }
            pingThread = null;
         }
         System.gc();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   static void writePacket(SocketClient link, Packet packet) {
      link.writePacket(packet);
   }

   static Thread getReadThread(SocketClient link) {
      return link.readThread;
   }

   /**
    * Blocks for up to millis on the static lock until wakeUp notifies it. Interruption is ignored,
    * so the call just returns early.
    */
   static void waitFor(long millis) {
      long timeoutMillis = millis;
      synchronized (lock) {
         try {
            lock.wait(timeoutMillis);
         } catch (Exception e) {}
      }
   }

   static Thread getWriteThread(SocketClient link) {
      return link.writeThread;
   }

   // XORs an outgoing byte with the next key byte.
   private byte encode(byte value) {
      byte[] keyBytes = key;
      byte current = writeIndex;
      writeIndex = (byte) (current + 1);
      byte result = (byte) (keyBytes[current] & 0xff ^ value & 0xff);
      if (writeIndex >= key.length) {
         writeIndex %= key.length;
      }
      return result;
   }

   private static String decode(String s) {
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         chars[i] ^= 89 + i * 14;
      }
      return new String(chars);
   }

   static Thread getConnectThread(SocketClient link) {
      return link.connectThread;
   }

   /**
    * Only queues the packet. The bytes are written later by writePacket from the send loop's
    * thread.
    */
   public final void send(Packet packet) {
      sendLoop.enqueue(packet);
   }

   static void setWriteThread(SocketClient link, Thread thread) {
      link.writeThread = thread;
   }

   static QueuePoller getSendLoop(SocketClient link) {
      return link.sendLoop;
   }

   static Thread getPingThread(SocketClient link) {
      return link.pingThread;
   }

   static void setPingThread(SocketClient link, Thread thread) {
      link.pingThread = thread;
   }

   public static SocketClient getInstance() {
      return instance;
   }

   public static void createInstance() {
      instance = new SocketClient();
      lock = new Object();
   }

   public static void wakeUp() {
      synchronized (lock) {
         lock.notifyAll();
      }
   }

   static void setEncrypted(SocketClient link, boolean enabled) {
      link.encrypted = enabled;
   }

   static void setLastReceiveTime(SocketClient link, long value) {
      link.lastReceiveTime = value;
   }

   static void setReadThread(SocketClient link, Thread thread) {
      link.readThread = thread;
   }

   static boolean isEncrypted(SocketClient link) {
      return link.encrypted;
   }

   static long getLastReceiveTime(SocketClient link) {
      return link.lastReceiveTime;
   }

   // XORs an incoming byte with the next key byte.
   static byte decodeByte(SocketClient link, byte value) {
      byte[] keyBytes = link.key;
      byte current = link.readIndex;
      link.readIndex = (byte) (current + 1);
      byte result = (byte) (keyBytes[current] & 0xff ^ value & 0xff);
      if (link.readIndex >= link.key.length) {
         link.readIndex %= link.key.length;
      }
      return result;
   }

   /**
    * Nulls the lock as well, so createInstance must run again before waitFor or wakeUp can be
    * used.
    */
   public static void clears() {
      instance = null;
      address = null;
      port = 0;
      keyByte = 0;
      running = false;
      lock = null;
   }
}

/*
 * Builds the startup state: loading the class fills thirteen-entry tables of hosts, ports and
 * server ids, and the constructor connects a socket client to a message handler before it shows
 * the main canvas and starts that canvas's thread. loadConfig can replace the tables with rows
 * from a text resource, each row giving a key, a host, a port and a flag byte. The keys go to
 * ServerNames.names, and the other columns go to this class's arrays. resetData and clears both
 * null or zero every static field, so the tables must be reloaded before they are used again.
 */
package app;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class AppMidlet extends MIDlet {
	
	public static String[] hosts;
	
	public static int[] ports;
	
	public static byte[] flags;
	
	public static int[] serverIds;
	
	public static byte level;
	
	public static int port;
	
	public static String host;
	
	public static byte keyByte;
	
	public static String keyByteText;
	
	public static AppMidlet instance;
	
	public static byte enabled;

	static {
		Static.regClass(28);
		// Runs at class load, after Static.regClass, so every table is filled before the
		// constructor runs.
		cinitclone();
	}

	public AppMidlet() {
		// The handler is attached before the first screen is created, so it is in place before the
		// game thread starts.
		SocketClient.getInstance().handler = MessageHandler.getInstance();
		instance = this;

		keyByteText = "";
		// The byte's text is hidden (empty here), so it keeps loadData's 0 until a text is given.
		if (keyByteText.length() > 0) {
			keyByte = Byte.parseByte(keyByteText);
		}
		// Prints keyByteText followed by keyByte, the byte's current value, whether parsed above
		// or left at 0 by loadData.
		System.out.println(new StringBuffer().append(decode("")).append(keyByteText).append(decode("")).append(keyByte).toString());

		PollingWorker.updateTicks = 0;
		// updateTicks is reset before a new PollingWorker becomes the start screen.
		Game.startScreen = new PollingWorker();
		Game gameScreen = Game.getInstance();
		MainCanvas.getInstance().screen = gameScreen;
		//khơi tạo màn hình đầu tiên
		MainCanvas screen = MainCanvas.getInstance();
		Display.getDisplay(this).setCurrent(screen);
		//khơi tạo thread game:
		MainCanvas worker = MainCanvas.getInstance();
		// Guards against a second thread when the canvas loop is already running, for example if
		// the MIDlet is constructed again.
		if (!MainCanvas.running) {
			new Thread(worker).start();
		}
	}

	public static void cinitclone() {
		Bootstrap.init(43);
		loadData();
	}

	public static void resetData() {
		hosts = null;
		ports = null;
		flags = null;
		serverIds = null;
		level = 0;
		port = 0;
		host = null;
		keyByte = 0;
		keyByteText = null;
		instance = null;
		enabled = 0;
	}

	/**
	 * Đọc cấu hình từ file resource vào các bảng tên, mã, cờ
	 */
	public static void loadConfig() {
		try {
			String content = readResource(decode(""));
			if (content != null && content.length() != 0) {
				// Nothing is replaced when the resource is missing, empty or splits into no lines.
				String[] lines = Util.splitString(content.trim(), "");
				if (lines.length == 0) {
					return;
				}
				int length = lines.length;
				String[] keys = new String[length];
				String[] labels = new String[length];
				int[] values = new int[length];
				byte[] lineFlags = new byte[length];
				int[] indices = new int[length];
				for (int i = 0; i < length; i++) {
					String[] parts = Util.splitString(lines[i].trim(), "");
					// One short row returns early, so a half-built set of tables is never
					// published.
					if (parts.length < 4) {
						return;
					}
					keys[i] = parts[0].trim();
					labels[i] = parts[1].trim();
					// A non-numeric port or an out-of-range flag (outside -128 to 127) throws; the
					// catch prints it and the old tables stay.
					values[i] = Integer.parseInt(parts[2].trim());
					lineFlags[i] = Byte.parseByte(parts[3].trim());
					indices[i] = i;
				}
				// The new arrays are assigned together after every row parses, so hosts, ports,
				// flags and serverIds keep equal lengths and serverIds[i] is i.
				hosts = labels;
				ports = values;
				flags = lineFlags;
				serverIds = indices;
				ServerNames.names = keys;
				return;
			}
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void pauseApp() {
	}

	/**
	 * Trả về chuỗi đã xử lý
	 * 
	 * @param str chuỗi gốc
	 * @return chuỗi đã đươc xử lý
	 */
	private static String decode(final String str) {
		char[] arr = str.toCharArray();
		for (int i = 0; i < arr.length; i++) {
			// Position i is XORed with 100 + 22 * i, for example 122 at position 1; XOR makes the
			// same call undo itself.
			arr[i] ^= 100 + i * 22;
		}
		return new String(arr);
	}

	public static void loadData() {
		hosts = new String[] { StringPool.strings[0], StringPool.strings[1], StringPool.strings[2], StringPool.strings[3],
				StringPool.strings[4], StringPool.strings[5], StringPool.strings[6], StringPool.strings[7], StringPool.strings[8],
				StringPool.strings[9], StringPool.strings[10], StringPool.strings[11], StringPool.strings[12] };
		// Parallel to hosts by index: all 14444 except index 9, which is 14445.
		ports = new int[] { 14444, 14444, 14444, 14444, 14444, 14444, 14444, 14444, 14444, 14445, 14444, 14444,
				14444 };
		// One zero byte per host, so flags has the same length as the other tables.
		flags = new byte[13];
		serverIds = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
		level = 1;
		// Equals the value used by most entries in ports.
		port = 14444;
		host = "";
		keyByte = 0;
		enabled = 0;
	}

	protected void destroyApp(boolean unconditional) {
	}

	/**
	 * Trả về chuỗi chứa nội dung file resource
	 * 
	 * @param file đường dẫn đến file
	 * @return nội dung file hoặc "" nếu lỗi
	 */
	private static String readResource(final String file) {
		// getResourceAsStream returns null for a missing resource; is.available() then throws, and
		// the catch turns that into an empty string.
		InputStream is = AppMidlet.class.getResourceAsStream(new StringBuffer().append("").append(file).toString());
		String string = "";
		try {
			int sz = is.available();
			byte[] buffer = new byte[sz];
			// readFully keeps reading until the buffer sized from available() is full, or throws
			// if the stream ends first.
			new DataInputStream(is).readFully(buffer);
			string = new String(buffer, decode(""));
		} catch (Exception e) {
			string = "";
		}
		return string;
	}

	protected void startApp() {
		Display.getDisplay(this).setCurrent(MainCanvas.getInstance());
	}

	public static void openUrl(String url) {
		if (!url.equals("")) {
			try {
				// Needs instance set by the constructor. An empty url is ignored, and a successful
				// request closes the MIDlet.
				instance.platformRequest(url);
				instance.notifyDestroyed();
				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}

	public static void clears() {
		hosts = null;
		ports = null;
		flags = null;
		serverIds = null;
		level = 0;
		port = 0;
		host = null;
		keyByte = 0;
		keyByteText = null;
		instance = null;
		enabled = 0;
	}
}

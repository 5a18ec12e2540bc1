/*
 * Sets up a MIDlet that attaches a shared screen to the main canvas, shows that canvas and starts
 * its thread when it is not already running. Item data sits in parallel static arrays (names,
 * offsets, flags, order). The static initializer fills them with built-in values, loadConfig can
 * replace them from a text resource, and resetFields or clears empty them. openUrl uses the
 * instance stored by the constructor to hand a URL to the platform and then end the app.
 */
package app;

import java.io.InputStream;

import lib.Display;
import lib.MIDlet;

public class AppMidlet extends MIDlet {

	public static String[] names;
	public static byte[] flags;
	public static int[] order;

	public static String dirty2;
	public static String text;

	public static int[] offsets;
	public static byte mode;
	public static byte enabled;
	public static int TimeWindowSleeper;
	public static byte flag;
	/**
	 * Set by the constructor; openUrl calls through it, so it must be set before any URL is
	 * opened.
	 */
	public static AppMidlet instance;

	public AppMidlet() {
		Holder.getHolder().screenBase = ScreenBase.getScreenBase();
		instance = this;
		dirty2 = "";
		flag = Byte.parseByte(dirty2);
		System.out.println(new StringBuffer().append(decode("")).append(dirty2).append(decode("")).append(flag).toString());
		GameCanvas.current = 0;
		GameScreen.tileMap = new GameCanvas();
		// The screen is created and attached to the shared canvas before that canvas is made
		// current.
		GameScreen screen = GameScreen.createScreen();
		MainCanvas.getInstance().screen = screen;
		MainCanvas canvas = MainCanvas.getInstance();
		Display.getDisplay(this).setCurrent(canvas);
		MainCanvas ready = MainCanvas.getInstance();
		// Start the canvas loop only once
		if (!MainCanvas.started)
		{
			new Thread(ready).start();
		}
	}

	public static void cinitclone() {
		Registry.register(43);
		initTables();
	}

	public static void resetFields() {
		names = null;
		offsets = null;
		flags = null;
		order = null;
		mode = (byte)0;
		TimeWindowSleeper = (int)0;
		text = null;
		flag = (byte)0;

		dirty2 = null;
		instance = null;
enabled = (byte)0;
	}

	public static void loadConfig() {
		try {

			
			String config = Resources.readText(decode(""));
		


		if (config == null || config.length() == 0)
		{
		
			
			return;
		}

		// Each row must yield at least four columns: key, name, integer offset and byte flag.
		String[] rows = TextUtil.split(config.trim(), (""));
		
		if (rows.length == 0) { return; }

		String[] childStrings = new String[rows.length];
		String[] nameStrings = new String[rows.length];
		int[] ints = new int[rows.length];
	
		byte[] bytes = new byte[rows.length];
		int[] childInts = new int[rows.length];

		for (int i = 0; i < rows.length; i++) {
			
			String[] cols = TextUtil.split(rows[i].trim(), "");
	
			if (cols.length < 4)
			{
				
				// A short row ends loading with the current tables left unchanged.
				return;
			}
			
			childStrings[i] = cols[0].trim();
		
			nameStrings[i] = cols[1].trim();
			ints[i] = Integer.parseInt(cols[2].trim());
			bytes[i] = Byte.parseByte(cols[3].trim());
			// Order is the identity over rows, so three rows give 0, 1, 2.
			childInts[i] = i;

		}

		// The tables are assigned only after every row has parsed, so a parse exception caught
		// below also leaves the previous tables in place.
		names = nameStrings;
			
		offsets = ints;

	
		flags = bytes;
		order = childInts;
		Catalog.keys = childStrings;

			
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

	private static String decode(String s) {
       char[] chars = s.toCharArray();

		
       for(int i = 0; i < chars.length; ++i)
       {
    	
           char c = chars[i];
           // Addition binds tighter than XOR, so each char is XORed with 100 + 22*i: 100 at index
           // 0, 122 at index 1, 144 at index 2.
           chars[i] = (char)(c ^ 100 + 22 * i);

       }

		String decodedString =new String(chars);
		return decodedString;
	}

	/**
	 * Holds thirteen parallel entries. Every offset is 0x386C except index 9, which is 0x386D,
	 * while the flags array stays empty.
	 */
	public static void initTables() {
		names = new String[] {
			ItemNames.item0,
			ItemNames.item1,
			ItemNames.item2,
			ItemNames.item3,
			ItemNames.item4,
			ItemNames.item5,
			ItemNames.item6,
			ItemNames.item7,
			ItemNames.item8,
			ItemNames.item9,
			ItemNames.item10,
			ItemNames.item11,
			ItemNames.item12,
		};
		offsets = new int[] {
			((int)0x386C),
			((int)0x386C),
			((int)0x386C),
			((int)0x386C),
			((int)0x386C),
			((int)0x386C),
			((int)0x386C),
			((int)0x386C),
			((int)0x386C),
			((int)0x386D),
			((int)0x386C),
			((int)0x386C),
			((int)0x386C),
		};
		flags = new byte[] {
		};
		order = new int[] {
			((int)0x0),
			((int)0x1),
			((int)0x2),
			((int)0x3),
			((int)0x4),
			((int)0x5),
			((int)0x6),
			((int)0x7),
			((int)0x8),
			((int)0x9),
			((int)0xa),
			((int)0xb),
			((int)0xc),
		};
		mode = (byte)1;
		TimeWindowSleeper = ((int)0x386C);

		flag = (byte)0;
		enabled = (byte)0;
	text = "";



	}

	private static String readResource(String fileName) {
		InputStream is = ResourceLoader.open((""+fileName));
		try {
	


			// Sizes the buffer from available() and fills it with one read; any exception gives an
			// empty string.
			int available = is.available();
		
			byte[] buf = new byte[available];
			is.read(buf);
			String s = new String(buf, decode(""));

			
			return s;
		} catch (Exception e) {
			
			return "";
		}

	}

	protected void startApp() {
		Display.getDisplay(this).setCurrent(MainCanvas.getInstance());
	}

	protected void pauseApp() {

	}

	protected void destroyApp(boolean unconditional) {
	}

	public static void openUrl(String url) {
		// An empty URL is ignored; otherwise the app is told to exit right after the request.
		if (url.equals("")) { return; }
		try {

			instance.platformRequest(url);
	
			instance.notifyDestroyed();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets the same fields to the same values as resetFields.
	 */
	public static void clears() {
	instance = null;
	dirty2 = null;
	flags = null;
	text = null;
	enabled = (byte)0;
	TimeWindowSleeper = (int)0;
	names = null;
	flag = (byte)0;
	offsets = null;
	order = null;

	mode = (byte)0;
	}

	static {
		// Runs at class load, so the tables are filled before the constructor runs.
		Static.regClass(28);
cinitclone();
	}
}

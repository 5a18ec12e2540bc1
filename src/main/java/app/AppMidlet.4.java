/*
 * Builds the application's startup state: loading the class fills default tables of thirteen
 * names, thirteen int values and their positions, and the constructor sets a service, a canvas and
 * a screen before showing the screen and starting its thread. parseConfig can replace those tables
 * with rows read from a text resource. Each row gives a key, a name, an int and a byte.
 * resetFields and clears both null or zero every static field, so code that reads the tables
 * afterwards needs loadStrings or parseConfig to run again.
 */
package app;

import java.io.InputStream;

import lib.Display;
import lib.MIDlet;

public class AppMidlet extends MIDlet {
	public static AppMidlet instance;
	public static int count;
	public static byte enabled;
	public static String[] names;
	public static byte flag;
	public static String text;
	public static String label;
	public static byte level;
	public static byte[] flags;
	public static int[] values;
	public static int[] order;
	
	static {
		Static.regClass(28);
		// Runs once when the class loads, so the default tables exist before the constructor or
		// any static method reads them.
		cinitclone();
	}
	
	public AppMidlet() {
		StateManager.getInstance().service = ServiceLocator.getService();
		// Stored statically so that openUrl, which is static, can reach this instance's
		// platformRequest and notifyDestroyed.
		instance = this;
		text = "";
		flag = Byte.parseByte(text);
		System.out.println(xorString("") + text + xorString("") + flag);
		GameCanvas.cycle = 0;
		// The canvas is assigned before ObjectSink.create() runs, and the sink it returns is
		// handed to the screen before that screen is shown.
		ObjectSink.canvas = new GameCanvas();
		ObjectSink sink = ObjectSink.create();
		ScreenBase.getInstance().sink = sink;
		ScreenBase mainScreen = ScreenBase.getInstance();
		Display.getDisplay(this).setCurrent(mainScreen);
		
		ScreenBase game = ScreenBase.getInstance();
		// the screen runs its own loop unless it was already started
		if (!ScreenBase.started) {
			(new Thread(game)).start();
		}
	}
	
	public static void cinitclone() {
		PageLoader.setCacheSize(43);
		loadStrings();
	}
	
	public static void resetFields() {
		names = null;
		values = null;
		flags = null;
		order = null;
		count = 0;
		level = 0;
		label = null;
		flag = 0;
		text = null;
		instance = null;
		enabled = 0;
	}
	
	public static void loadStrings() {
		names = new String[] { ClockView.name0, ClockView.name1, ClockView.name2, ClockView.name3, ClockView.name4, ClockView.name5, ClockView.name6, ClockView.name7, ClockView.name8, ClockView.name9, ClockView.name10, ClockView.name11, ClockView.name12 };
		// Parallel to names by index: every entry is 14444 except index 9, which is 14445.
		values = new int[] { 14444, 14444, 14444, 14444, 14444, 14444, 14444, 14444, 14444, 14445, 14444, 14444, 14444 };
		// Starts with no entries, unlike the thirteen-entry tables; only parseConfig gives it one
		// byte per row.
		flags = new byte[] { };
		// Each position maps to itself, 0 through 12, matching the thirteen names.
		order = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
		level = 1;
		count = 14444;
		label = "";
		flag = 0;
		enabled = 0;
	}

	public static void parseConfig() {
		try
        {
			String rawData = ResourceLoader.loadText(xorString(""));
			// A missing or empty resource returns early and leaves the default tables untouched.
			if ((rawData == null) || (rawData.length() == 0)) return;
			String[] lines = TextUtil.split(rawData.trim(), "");
	    	if (lines.length == 0) return;
	    	String[] mNames = new String[lines.length];
	    	String[] mNames2 = new String[lines.length];
	    	int[] mNames3 = new int[lines.length];
	    	byte[] mNames4 = new byte[lines.length];
	    	int[] mNames5 = new int[lines.length];
	    	for (int i = 0; i < lines.length; i++) {
	    		String line = lines[i].trim();
	    		String[] fields = TextUtil.split(line, "");
	    		// A row with fewer than four fields aborts the whole load, so none of the tables
	    		// is replaced by a partly filled one.
	    		if (fields.length < 4) return;
	    		mNames[i] = fields[0].trim();
	    		mNames2[i] = fields[1].trim();
	    		mNames3[i] = Integer.parseInt(fields[2].trim());
	    		// Byte.parseByte accepts only -128 to 127; any other text throws, is caught below
	    		// and also leaves the tables unchanged.
	    		mNames4[i] = (byte)Byte.parseByte(fields[3].trim());
	    		mNames5[i] = i;
	    	}
	    	// The tables are swapped only after every row parses, so they always keep equal
	    	// lengths; for example the row fields k, n, 7, 1 at row 2 give name n, value 7, flag 1
	    	// and order 2.
	    	names = mNames2;
	    	values = mNames3;
	    	flags = mNames4;
	    	order = mNames5;
	    	ConfigData.keys = mNames;
        } catch (Exception ex) {
        	ex.printStackTrace();
        } 
	}
	
	private static String readResource(String path) {
		String content = "";
		InputStream in = Store.open(path + "");
		try {
			// The buffer is sized from available(), and a single read fills it; any exception
			// keeps the initial content.
			byte[] raw = new byte[in.available()];
			in.read(raw);
			content = new String(raw, xorString(""));
		} catch (Exception ex) { }
		return content;
	}
	
	public static void openUrl(String url) {
		if (!url.equals("")) {
			try {
				// instance must already be set by the constructor; after clears nulls it, this
				// call throws and the exception is only printed.
				instance.platformRequest(url);
				instance.notifyDestroyed();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	protected void startApp() {
		Display.getDisplay(this).setCurrent(ScreenBase.getInstance());
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
	
	// decodes a string by XOR with a position-dependent key
	private static String xorString(String str) {
		char[] buf = str.toCharArray();
		for (int i = 0; i < buf.length; i++) {
			// Position i uses key 100 + 22 * i, so position 0 uses 100 and position 2 uses 144;
			// applying the function twice gives back the input.
			buf[i] = (char)(buf[i] ^ (100 + i * 22));
		}
		return new String(buf);
	}
	
	public static void clears() {
		names = null;
		flags = null;
		order = null;
		label = null;
		flag = 0;
		text = null;
		values = null;
		count = level = 0;
		instance = null;
		enabled = 0;
	}
}

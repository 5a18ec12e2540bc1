/*
 * Serves as the application's entry point: loading the class registers it, sets up string
 * constants and fills the shared static tables with defaults. The constructor links the image
 * cache and polling worker, builds the first game screen, shows the canvas and starts the canvas
 * thread. The static tables are shared across the program, loadConfig can replace them from a text
 * resource, and reset or clears returns them to null or zero.
 */
package app.ui4;

import java.io.InputStream;

import lib.Display;
import lib.MIDlet;

/**
 * The Main Application Class, this is the first thing loaded when the
 * application is started
 */
public class MainMidlet extends MIDlet{

	static {
		Static.regClass(28);
		// Runs after class registration so the static tables hold their defaults before any
		// instance is built.
		cinitclone();
	}
	public MainMidlet() {
		ImageCache.getCache().tileMap = GcReleaseTask.create();

		instance = this;
		dataText = "";

		level = Byte.parseByte(dataText);
		System.out.println(new StringBuffer()
				.append(decodeText(""))
				.append(dataText)
				.append(decodeText(""))
				.append(level)
				.toString());

		PollingWorker.poll = 0;

		// The worker is stored on GameScreen before the first screen is created and handed to the
		// canvas singleton.
		GameScreen.worker = new PollingWorker();
		GameScreen initialGameScreen = GameScreen.create();
		GameCanvas.getInstance().screen = initialGameScreen;
		GameCanvas gameCanvas = GameCanvas.getInstance();

		// The canvas becomes the visible display before its thread starts.
		Display.getDisplay(this).setCurrent(gameCanvas);

		GameCanvas gameCanvas2 = GameCanvas.getInstance();

		// Start applications threads
		if (!GameCanvas.running)
		{
			// A thread is started only when the canvas's running flag is false, so building a
			// second instance while it runs starts no extra thread.
			new Thread(gameCanvas2).start();
		}

	}
	
	/**
	 * Sets exactly the same fields to the same values as reset.
	 */
	public static void clears(){
		names  =  null;
		values  =  null;
		flags  =  null;
		order  =  null;
		mode  =  0;
		phase  =  0;
		text  =  null;
		level  =  0;
		dataText  =  null;
		instance  =  null;
		enabled  =  0;
	}
	
	
	
	public static String[]	names;
	public static int[]		values;
	public static byte[]	flags;
	public static int[]		order;
	public static byte		mode;
	public static int 		phase;
	public static String 	text;
	public static byte 		level;
	public static String 	dataText;
	public static MainMidlet instance;
	public static byte 		enabled;
	
	public static void cinitclone() {		
		StringConstants.setup(43);
		initDefaults();
	}

	public static void reset() {
		names  =  null;
		values  =  null;
		flags  =  null;
		order  =  null;
		mode  =  0;
		phase  =  0;
		text  =  null;
		level  =  0;
		dataText  =  null;
		instance  =  null;
		enabled  =  0;
	}
	
		public static void loadConfig() {
		try {

			String configData = TextLoader.load(decodeText(""));

			// A null or empty resource leaves every static table unchanged.
			if (configData != null && configData.length() != 0) {

				String[] textList = TextUtils.splitLines(configData.trim(), "");
				if (textList.length == 0)
					return;

				// initialise arrays for values, names and flags
				String[] names = new String[textList.length];
				String[] values = new String[textList.length];
				int[] disabled = new int[textList.length];
				byte[] flags = new byte[textList.length];
				int[] order = new int[textList.length];

				for (int i = 0; i < textList.length; ++i) {
					// Each line needs at least four fields; a shorter line returns before any
					// assignment, so a partly parsed file never replaces the current tables.
					String[] text = TextUtils.splitLines(textList[i].trim(), "");
					if (text.length < 4)
						return;
					names[i] = text[0].trim();
					values[i] = text[1].trim();
					// A parse failure here or on the next line goes to the catch, which also
					// leaves the tables untouched.
					disabled[i] = Integer.parseInt((text[2].trim()));
					flags[i] = Byte.parseByte(text[3].trim());
					order[i] = i;
				}

				// The second field goes to names, the third to values and the first to
				// SoftKeyboards.names.
				MainMidlet.names = values;
				MainMidlet.values = disabled;
				MainMidlet.flags = flags;
				MainMidlet.order = order;
				SoftKeyboards.names = names;
				
				
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The names, values and order arrays have thirteen entries each, matched by position; order is
	 * the identity sequence 0 through 12.
	 */
	public static void initDefaults() {
		names = new String[] {
				DefaultEntries.ENTRY_0,
				DefaultEntries.ENTRY_1,
				DefaultEntries.ENTRY_2,
				DefaultEntries.ENTRY_3,
				DefaultEntries.ENTRY_4,
				DefaultEntries.ENTRY_5,
				DefaultEntries.ENTRY_6,
				DefaultEntries.ENTRY_7,
				DefaultEntries.ENTRY_8,
				DefaultEntries.ENTRY_9,
				DefaultEntries.ENTRY_10,
				DefaultEntries.ENTRY_11,
				DefaultEntries.ENTRY_12 };
		values = new int[] { 14444, 14444, 14444, 14444, 14444, 14444, 14444,
				14444, 14444, 14445, 14444, 14444, 14444 };
		flags = new byte[] {};
		order = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
		mode = 1;
		phase = 14444;
		text = "";
		level = 0;
		enabled = 0;
	}
	
	
	protected void pauseApp() {
		
	}

	protected void destroyApp(boolean arg0) {
		
	}

	
	protected void startApp() {
		Display.getDisplay(this).setCurrent(GameCanvas.getInstance());
	}

	/**
	 * Open URL link
	 * @param url Link URL
	 */
	public static void openUrl(String url) {
		// An empty URL does nothing; a null URL throws before the try block. The constructor must
		// already have set instance.
		if (!url.equals("")) {
			try {
				instance.platformRequest(url);
				instance.notifyDestroyed();
			}
			catch(Exception e)	{
				e.printStackTrace();
			}
		}
	}

	private static String readResource(String name) {
		InputStream is = Resources.open(new StringBuffer().append("").append(name).toString());

		String data;

		try {
			int len = is.available();
			byte[] buffer = new byte[len];

			is.read(buffer);
			data = new String(buffer, decodeText(""));
		}
		catch (Exception e) {data = "";}

		return data;
	}

	// Each character is XORed with a key derived from its position
	private static String decodeText(String data) {
		char d[] = data.toCharArray();

		for (int i = 0; i < d.length; i++) {
			// The key for position i is 100 plus 22 times i, giving 100 at position 0 and 144 at
			// position 2. The same call reverses itself.
			d[i] = (char) (d[i] ^ (100 + (i * 22)));
		}

		return new String(d);
	}
}

package app;

import java.io.InputStream;

import lib.Display;
import lib.MIDlet;

public class AppMidlet extends MIDlet
{

	/**
	 * Parallel per-item tables that share one index; loadConfig replaces all four together, and
	 * itemOrder starts as the identity order.
	 */
	public static String itemTexts[];
	public static int itemNumbers[];
	public static byte itemFlags[];
	public static int itemOrder[];
	public static byte defaultFlag;
	public static int defaultNumber;
	public static String text;
	public static byte id;
	public static String idText;
	/**
	 * Set by the constructor; openUrl relies on it to hand a request to the platform and then end
	 * the app.
	 */
	public static AppMidlet instance;
	public static byte level;

	/**
	 * Class initialization registers the class and then fills the default tables through
	 * cinitclone.
	 */
	static
	{
		Static.regClass(28);
		cinitclone();
	}

/**
 * Loads settings into the shared context, resets screen state, reads the game screen and attaches
 * it to the canvas, shows the canvas, and starts a runner thread only when GameCanvas.started is
 * false.
 */
public AppMidlet()
{
	AppContext.getInstance().settings = Settings.load();
	instance = this;
	idText = "";
	id = Byte.parseByte(idText);
	System.out.println((new StringBuffer()).append(decode("")).append(idText).append(decode("")).append(id).toString());
	ScreenState.mode = 0;
	GameScreen.state = new ScreenState();
	GameScreen screen = GameScreen.readResource();
	GameCanvas.poll().Tile = screen;
	GameCanvas canvas = GameCanvas.poll();
	lib.Display.getDisplay(this).setCurrent(canvas);
	GameCanvas runner = GameCanvas.poll();
	if (!GameCanvas.started)
		(new Thread(runner)).start();
}

public static void cinitclone()
{
	Registry.register(43);
	initTables();
}

/**
 * Returns every static field to zero or null, so the tables stay empty until initTables or
 * loadConfig fills them again.
 */
public static void reset()
{
	itemTexts = null;
	itemNumbers = null;
	itemFlags = null;
	itemOrder = null;
	defaultFlag = 0;
	defaultNumber = 0;
	text = null;
	id = 0;
	idText = null;
	instance = null;
	level = 0;
}

protected void destroyApp(boolean flag)
{
}

/**
 * Each record's field 0 goes to ItemCatalog.names, field 1 to itemTexts, field 2 parsed as int to
 * itemNumbers and field 3 parsed as byte to itemFlags. The tables are assigned only after every
 * record parses, so an empty resource, a short record or a parse error leaves the current tables
 * unchanged.
 */
public static void loadConfig()
{
	try
	{
		String s = TextLoader.load(decode(""));
		if (s == null || s.length() == 0)
			return;
		s = s.trim();
		String as[] = BaseModel.split(s, "");
		if (as.length == 0)
			return;
		int j = as.length;
		String as1[] = new String[j];
		String as2[] = new String[j];
		int ai[] = new int[j];
		byte ai1[] = new byte[j];
		int ai2[] = new int[j];
		for (int i = 0; i < j; i++)
		{
			String s1 = as[i];
			s1 = s1.trim();
			String as3[] = BaseModel.split(s1, "");
			// Every record needs at least four fields; a short one stops the whole load.
			if (as3.length < 4)
				return;
			as1[i] = as3[0].trim();
			as2[i] = as3[1].trim();
			ai[i] = Integer.parseInt(as3[2].trim());
			ai1[i] = Byte.parseByte(as3[3].trim());
			// Order restarts as identity, so record 2 gets order 2.
			ai2[i] = i;
		}

		itemTexts = as2;
		itemNumbers = ai;
		itemFlags = ai1;
		itemOrder = ai2;
		ItemCatalog.names = as1;
	}
	catch (Exception exception)
	{
		exception.printStackTrace();
	}
}

protected void pauseApp()
{
}

// XOR each character with a key that grows with its position.
private static String decode(String s)
{
	// Keys run 100, 122, 144, 166 for positions 0 to 3; applying decode twice returns the input,
	// since XOR undoes itself.
	char ac[] = s.toCharArray();
	for (int i = 0; i < ac.length; i++)
		ac[i] ^= 100 + i * 22;

	return new String(ac);
}

/**
 * Fills thirteen default items, all numbered 0x386C except index 9 at 0x386D, listed in identity
 * order.
 */
public static void initTables()
{
	itemTexts = (new String[] {
		DefaultTexts.ITEM_0, DefaultTexts.ITEM_1, DefaultTexts.ITEM_2, DefaultTexts.ITEM_3, DefaultTexts.ITEM_4, DefaultTexts.ITEM_5, DefaultTexts.ITEM_6, DefaultTexts.ITEM_7, DefaultTexts.ITEM_8, DefaultTexts.ITEM_9, DefaultTexts.ITEM_10, DefaultTexts.ITEM_11, DefaultTexts.ITEM_12
	});
	itemNumbers = (new int[] {
		0x386C, 0x386C, 0x386C, 0x386C, 0x386C, 0x386C, 0x386C, 0x386C, 0x386C, 0x386D, 0x386C, 0x386C, 0x386C
	});
	itemFlags = new byte[] {
		
	};
	itemOrder = (new int[] {
		0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 
		10, 11, 12
	});
	defaultFlag = 1;
	defaultNumber = 0x386C;
	text = "";
	id = 0;
	level = 0;
}

public static void openUrl(String s)
{
	// An empty string does nothing; if platformRequest throws, notifyDestroyed is skipped and the
	// app keeps running.
	if (!s.equals(""))
		try
		{
			instance.platformRequest(s);
			instance.notifyDestroyed();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
}

private static String readResource(String s)
{
	InputStream stream = ResourceStreams.openResource((new StringBuffer()).append("").append(s).toString());
	String s1;
	try
	{
		// Sizes the buffer from available() and reads once; any exception gives an empty string.
		byte abyte0[] = new byte[stream.available()];
		stream.read(abyte0);
		s1 = new String(abyte0, decode(""));
	}
	catch (Exception exception)
	{
		s1 = "";
	}
	return s1;
}

protected void startApp()
{
	// Shows the polled canvas again on every call to startApp.
	lib.Display.getDisplay(this).setCurrent(GameCanvas.poll());
}

/**
 * Clears the same fields as reset, to the same values.
 */
public static void clears()
{
	itemTexts = null;
	itemNumbers = null;
	itemFlags = null;
	itemOrder = null;
	defaultFlag = 0;
	defaultNumber = 0;
	text = null;
	id = 0;
	idText = null;
	instance = null;
	level = 0;
}
}

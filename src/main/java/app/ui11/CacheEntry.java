/*
 * Serves as the entry point of a MIDlet application. It keeps catalog tables in static fields:
 * names, sizes, flags and indexes, each by position. Loading the class fills these tables with
 * built-in defaults. The constructor builds the service, clock and engine, shows the main canvas
 * and starts its thread. loadConfig can later replace the tables from a text resource, and openUrl
 * passes a URL to the platform and then ends the application.
 */
package app.ui11;

import java.io.InputStream;

import lib.Display;
import lib.MIDlet;

public class CacheEntry extends MIDlet
{
	public static String[] names;
	public static int[] indexes;
	public static byte mode;
	public static int total;
	public static int[] sizes;
	public static String label;
	public static byte code;
	public static byte enabled;
	public static byte[] flags;
	public static CacheEntry instance;
	public static String text;
	static
	{
		// Registration runs first, then cinitclone, so the default tables are filled before any
		// constructor runs.
		Static.regClass(28);
		cinitclone();
	}
	public CacheEntry()
	{
		AppContext.get().service = ServiceFactory.create();
		instance = this;
		label = "";
		code = Byte.parseByte(label);
		System.out.println((new StringBuffer()).append(decodeXor("")).append(label).append(decodeXor("")).append(code).toString());
		// The tick counter is reset before a new Clock is put on Engine, and both happen before
		// Engine.create runs.
		Clock.ticks = 0;
		Engine.clock = new Clock();
		Engine engine = Engine.create();
		MainCanvas.getInstance().engine = engine;
		MainCanvas canvas = MainCanvas.getInstance();
		Display.getDisplay(this).setCurrent(canvas);
		MainCanvas runnable = MainCanvas.getInstance();
		// When MainCanvas.started is already true, no thread is started on the canvas.
		if(!MainCanvas.started)
		(new Thread(runnable)).start();
	}

	public static void cinitclone() {
		Initializer.init(43);
		initData();
	}
	public static void clearFields() {
		// Sets every static field back to null or zero; clears does the same resets.
		names = null; sizes = null; flags = null; indexes = null; mode = 0; total = 0; text = null; code = 0; label = null; instance = null; enabled = 0;
	}

	protected void destroyApp(boolean unconditional)
	{
	}

	public static void initData() {
		names = new String[] {NameTable.first, NameTable.second, NameTable.third, NameTable.fourth, NameTable.fifth, NameTable.sixth, NameTable.seventh, NameTable.eighth, NameTable.ninth, NameTable.tenth, NameTable.eleventh, NameTable.twelfth, NameTable.thirteenth};
		// There are thirteen entries, one for each name. All are 14444 except index 9, which is
		// 14445.
		sizes = new int[] {
			14444, 14444, 14444, 14444, 14444, 14444, 14444, 14444, 14444, 14445, 14444, 14444, 14444
		};
		flags = new byte[]  {
		};
		// Positions 0 to 12 map one to one onto the names.
		indexes = new int[] {
			0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12
		};
		mode = 1;
		total = 14444;
		text = "";
		code = 0;
		enabled = 0;
	}
	public static void loadConfig() {
		try {
			String readResource = TextLoader.load(decodeXor(""));
			// A missing or empty resource leaves the current tables as they are.
			if(readResource == null || readResource.length() == 0) return;
			String[] configLines = TextUtil.split(readResource.trim(), "");
			if(configLines.length == 0) return;
			int len = configLines.length;
			String[] name = new String[len];
			String[] label = new String[len];
			int[] size = new int[len];
			byte[] flag = new byte[len];
			int[] index = new int[len];

			// each line holds at least four fields: id, name, size, flag
			for (int i = 0; i < len; i++) {
				String[] fields = TextUtil.split(configLines[i].trim(), "");
				// Returning here, before anything is assigned, keeps the old tables if any line
				// has fewer than four fields.
				if (fields.length < 4) return;
				// Field 0 goes to Catalog.ids, and field 1 becomes the shown name.
				name[i] = fields[0].trim();
				label[i] = fields[1].trim();
				size[i] = Integer.parseInt(fields[2].trim());
				flag[i] = Byte.parseByte(fields[3].trim());
				index[i] = i;
			}
			// The tables are swapped only after every line parses. A bad number is caught below,
			// and the previous tables are kept.
			names = label;
			sizes = size;
			flags = flag;
			indexes = index;
			Catalog.ids = name;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void clears() {
		names = null; sizes = null; flags = null; indexes = null; mode = 0; total = 0; text = null; code = 0; label = null; instance = null; enabled = 0;
	}

	public static void openUrl(String url) {
		// An empty URL does nothing.
		if (!url.equals(""))
			try {
				instance.platformRequest(url);
				instance.notifyDestroyed();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	protected void pauseApp() {
	}

	// reverses the position-dependent XOR applied to embedded strings
	private static String decodeXor(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++)
			c[i] ^= ((i * 22) + 100);
		return new String(c);
	}

	private static String readResource(String name) {
		InputStream resourceAsStream = ResourceStreams.open(new StringBuffer().append("").append(name).toString());
		String string;
		try {
			byte[] b = new byte[resourceAsStream.available()];
			resourceAsStream.read(b);
			string = new String(b, decodeXor(""));
		} catch (Exception e) {
			// Any failure while reading gives an empty string.
			string = "";
		}
		return string;
	}

	protected void startApp() {
		// Each start or resume shows the shared canvas again.
		Display.getDisplay(this).setCurrent(MainCanvas.getInstance());
	}
}

/*
 * Holds the state of a game screen that is also an ObjectSink: string constants, four TimedStore
 * slots, scroll and selection counters, and a static atlas image, with class registration done
 * once at load.
 */
package m;

import javax.microedition.lcdui.Image;

public final class SplashScreen extends GameScreen implements ObjectSink {
	private StringConstants stringConstants;

	private StringConstants level;

	private StringConstants timeWindowSleeper;

	private StringConstants text;

	private static SplashScreen instance;

	private int scrollY;

	private int dirty2;

	private int dirty3;

	private int position;

	private boolean enabled = false;

	private boolean enabled2 = false;

	private TimedStore keyByte;

	private TimedStore dirty4;

	private TimedStore atlas;

	private TimedStore sample;

	public static int tallScreen;

	/**
	 * Static and public, so one image is shared by every SplashScreen and readable without an
	 * instance.
	 */
	public static Image atlasImage;

	private int frameSequencer;

	private String[] labels;

	private int count = -1;

	private int ticks = 2;

	private int lineIndex = 0;

	private int visible = -40;
	private int selected = 1;
	public static boolean dirty;
	private String minField = "";

	// registers the class and runs the static setup kept outside this block
	static {
		Static.regClass(34);
		cinitclone();
	}
}

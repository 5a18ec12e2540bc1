/*
 * Declares a final screen type, extending ScreenBase and implementing ObjectSink, whose state is
 * almost all static: boolean flags, integer counters, long timestamps, viewports, UI component
 * references and image arrays, all shared by every instance. No field except context has an
 * initializer, so statics start as false, zero or null.
 */
package app.input;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask
extends ScreenBase
implements ObjectSink {

	/**
	 * Per-instance array, unlike the static fields, so each object keeps its own slots.
	 */
	private int[] sinkSlots;

	public static boolean flag1;

	public static boolean dirty;

	public static boolean flag3;
	public static boolean flag4;
	public static boolean flag5;

	public static boolean flag6;

	public static boolean flag7;

	public static boolean flag8;

	public static boolean flag9;

	public static boolean flag10;
	public static boolean flag11;
	/**
	 * Static reference typed as this class, shared across all code using it.
	 */
	public static DelayedFetchTask instance;
	public static boolean[] flagArray1;
	private static boolean[] flagArray2;
	public static boolean[] flagArray3;
	public static boolean flag12;
	public static boolean flag13;
	public static boolean flag14;
	public static int count1;
	public static int count2;
	public static int count3;
	public static int count4;
	public static Viewport[] viewports;
	public static int count5;
	public static int count6;
	public static boolean flag17;

	public static boolean flag18;

	/**
	 * Timestamps held as long values, starting at zero.
	 */
	private static long time1;

	private static long time2;
	public static boolean flag19;
	public static int count7;
	public static int count8;
	public static int count9;
	public static int count10;

	public static Overlay overlay;
	public static Panel panel;
	public static Dialog dialog;
	public static Widget widget;
	public static Gauge gauge;
	public static Ticker ticker;
	public static Label label;
	public static Menu menu;
	public static Popup popup;
	public static Banner banner;
	public static Cursor cursor;

	private static Image[] images;

	private static int imageCount;
	public static int count12;
	/**
	 * The only field given an initializer, so each instance gets its own Context when constructed.
	 */
	private Context context = new Context();

	private static Image image1;

	private static Image image2;

	public static Image[] images2;
	public static int count13;
	public static int count14;
	public static int count15;

	private static long time3;

}

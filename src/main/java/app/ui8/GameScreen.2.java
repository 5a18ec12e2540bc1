/*
 * Holds a screen's state in static fields, so one copy is shared by every caller, and resets that
 * state on demand. The reset sets boolean flags to false, counters and time fields to zero, and
 * arrays, tables and other references to null.
 */
package app.ui8;

import javax.microedition.lcdui.Image;

/**
 * Because these fields are static, a reset affects every GameScreen instance at once, not just one
 * object.
 */
public final class GameScreen extends ChannelConfig implements EventSink {
	public static boolean ready;
	public static boolean paused;
	public static boolean started;
	public static boolean finished;
	public static boolean selected;
	public static boolean drawn;
	public static boolean cached;
	public static boolean hidden;
	public static boolean active;
	/**
	 * flags, flagTable and enabledFlags start as null and return to null on reset, so they must be
	 * allocated again before any element is read.
	 */
	public static boolean[] flags;
	private static boolean[] flagTable;
	public static boolean[] enabledFlags;
	public static boolean pendingFlag;
	public static boolean visibleFlag;
	public static boolean labelB;
	public static int counter;

	// Puts the screen's static state, including fields declared elsewhere in the class, back to its initial values.
	public static void resetState() {
		ready = false;
		GameScreen.paused = false;
		GameScreen.started = false;
		GameScreen.finished = false;
		GameScreen.selected = false;
		drawn = false;
		cached = false;
		GameScreen.hidden = false;
		GameScreen.active = false;
		// References are set to null rather than cleared in place, so code still holding an old
		// array keeps its contents, while later reads of the field see null.
		tileMap = null;
		flags = null;
		GameScreen.flagTable = null;
		enabledFlags = null;
		pendingFlag = false;
		visibleFlag = false;
		GameScreen.labelB = false;
		counter = 0;
		level = 0;
		slotCount = 0;
		pageSize = 0;
		GameScreen.ticks = null;
		GameScreen.scrollY = 0;
		GameScreen.labels = 0;
		listOpen = false;
		listScrolling = false;
		// Long time values return to 0L along with the int counters, so no earlier timing carries
		// over past a reset.
		listOpenTime = 0L;
		listScrollTime = 0L;
		cacheEnabled = false;
		cacheSize = 0;
		screenHeight = 0;
		screenMode = 0;
		bannerWidth = 0;
		frameData = null;
		lastFrameData = null;
		GameScreen.frames = null;
		GameScreen.frames2 = null;
		GameScreen.limitMillis = null;
		dirty = null;
		dirty2 = null;
		dirty3 = null;
		dirty4 = null;
		GameScreen.keyByte = null;
		GameScreen.atlas = null;
		GameScreen.indexTable = null;
		sequencerFrame = 0;
		cachedDataSize = 0;
		CodecState = null;
		currentScreen = null;
		screenConfig = null;
		GameScreen.labelOffset = 0;
		GameScreen.rowIndex = 0;
		GameScreen.columnIndex = 0;
		GameScreen.enabledTime = 0L;
		GameScreen.enabledCount = 0;
		GameScreen.flagArray2 = null;
		GameScreen.countTable = null;
		GameScreen.stateTable = null;
		GameScreen.tickTimes = null;
		GameScreen.slotTable = null;
		GameScreen.imageCache = (Image[][]) (Image[][]) null;
		GameScreen.stringsLoaded = false;
		GameScreen.positionsLoaded = false;
		GameScreen.instanceData = null;
		GameScreen.tagCount = 0;
		GameScreen.counter2 = 0;
		GameScreen.lastTickTime = 0L;
		GameScreen.lastUpdateTime = 0L;
	}
}

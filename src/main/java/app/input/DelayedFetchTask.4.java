/*
 * Holds process-wide task state in static flags, boolean arrays and a tick counter, so every
 * caller shares one copy. reset() sets each of these, plus further statics it names without a
 * class prefix, to false, null, zero or 0L.
 */
package app.input;

public final class DelayedFetchTask
        extends BaseFetchTask
        implements FetchListener {
	public static boolean index;
	public static boolean pageId;
	public static boolean listIndex;
	public static boolean label;
	public static boolean kind;
	public static boolean logoImage;
	public static boolean tileMap;
	public static boolean counterNine;
	public static boolean scrollY;
	/**
	 * reset() leaves these arrays null, so code that indexes them must assign them again first.
	 */
	public static boolean[] cacheValid;
	/**
	 * Private, so only this class can reassign it; reset() nulls it like the public arrays.
	 */
	private static boolean[] slotValues;
	public static boolean[] frames;
	public static boolean counterFourteen;
	public static boolean counterEleven;
	public static boolean dirty;
	public static int ticks;

	// Clears all static state back to its initial values.
	public static void reset() {
		// No assignment reads another field, so their order does not matter. Arrays are dropped
		// rather than cleared, so anyone still holding an old array keeps its contents.
		DelayedFetchTask.index = false;
		DelayedFetchTask.pageId = false;
		DelayedFetchTask.listIndex = false;
		DelayedFetchTask.label = false;
		DelayedFetchTask.kind = false;
		DelayedFetchTask.logoImage = false;
		DelayedFetchTask.tileMap = false;
		DelayedFetchTask.counterNine = false;
		DelayedFetchTask.scrollY = false;
		labels = null;
		DelayedFetchTask.cacheValid = null;
		DelayedFetchTask.slotValues = null;
		DelayedFetchTask.frames = null;
		DelayedFetchTask.counterFourteen = false;
		DelayedFetchTask.counterEleven = false;
		DelayedFetchTask.dirty = false;
		DelayedFetchTask.ticks = 0;
		count = 0;
		cacheSize = 0;
		pageSize = 0;
		slotTimes = null;
		frameIndex = 0;
		level = 0;
		cacheEnabled = false;
		pageLoaded = false;
		lastFrame = 0L;
		limitMillis = 0L;
		background = false;
		frameCounter = 0;
		activeCount = 0;
		currentX = 0;
		topEntry = 0;
		byteCache = null;
		stateMap = null;
		slotOccupied = null;
		animSlots = null;
		slotOriginalIds = null;
		enabledSlots = null;
		allocatedSlots = null;
		slotRecords = null;
		slotCategories = null;
		stateB = null;
		labelB = null;
		overlayMap = null;
		pageCount = 0;
		selectedIndex = 0;
		cacheRefs = null;
		// The shared instance reference is dropped as well, so code that uses it afterwards needs
		// it assigned again.
		instance = null;
		indexTable = null;
		animFrame = 0;
		scrollOffset = 0;
		scrollLimit = 0;
		timeoutMillis = 0L;
		slotCount = 0;
		ticker = null;
		messageProvider = null;
		cursorStack = null;
		historyBytes = null;
		stateRows = null;
		frameImages = null;
		focused = false;
		cursorVisible = false;
		filePath = null;
		frameCount = 0;
		sampleCount = 0;
		activeSince = 0L;
		lastSampleTime = 0L;
	}
}

/*
 * Draws sprites by id, either as a region of one of several atlas images or, when the id is past
 * the end of the index or its region doesn't fit the atlas, as a standalone image held in a
 * registry keyed by the id's decimal string. loadIndex fills index with an atlas slot and four
 * region values per id, and reloadImages fills the atlas array, so both must run before drawSprite
 * or isReady. Standalone images come from store or from DataStore bytes. A miss records loadTime
 * and asks Painter to mark the id, and purge evicts entries unused for over 180000 ms.
 */
package app.ui15;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask {
	public short	pageId;
	public short	listIndex;
	public short	StringTable;
	public short	level;

	/**
	 * One row per sprite id: column 0 picks the atlas image, and columns 1 to 4 are passed in
	 * order to drawRegion.
	 */
	public static int[][] index;
	private static Image[] TimeWindowSleeper;
	/**
	 * Keys are String.valueOf(id); the CachedImage entries are shared by store, drawSprite,
	 * isReady and purge.
	 */
	private static ThreadSafeMap IndexRegistry;

	static {
		Static.regClass(61);
		initStatics();
	}

	// Stores the four values as shorts
	public DelayedFetchTask(int characterGroupID, int characterIndexID, int StringTableID, int recommendLevel) {
		super();
		this.pageId = (short) characterGroupID;
		this.listIndex = (short) characterIndexID;
		this.StringTable = (short) StringTableID;
		this.level = (short) recommendLevel;
	}

	// Loads the sprite region index
	public DelayedFetchTask() {
		loadIndex();
	}

	public static void initStatics() {
		Startup.init(26);
		initRegistry();
	}

	/**
	 * Creates or reuses the registry entry and replaces its image, so the next standalone draw of
	 * this id uses it; the bytes are also saved under the same key unless Settings.mode is 1.
	 */
	public static void store(int imageID, byte[] data) {
		CachedImage image = null;
		if ((image = (CachedImage) IndexRegistry.get(String.valueOf(imageID))) == null) {
			image = new CachedImage();
			IndexRegistry.put(String.valueOf(imageID), image);
		}
		image.image = ImageFactory.createImage(data);
		if (Settings.mode != 1) {
			DataStore.write(String.valueOf(imageID), data);
		}
	}

	// Draws from the atlas when the region fits, otherwise from a separately fetched image
	public static void drawSprite(Renderer g, int imageID, int x, int y, int flip, int anchor) {
		// A row is used only if each of its four values is below the atlas image's width or
		// height; for example, a value of 120 against a 120-pixel-wide atlas fails and drops to
		// the standalone path.
		if ((imageID < index.length) && (index[imageID][1] < TimeWindowSleeper[index[imageID][0]].getWidth()) && (index[imageID][3] < TimeWindowSleeper[index[imageID][0]].getWidth())
				&& (index[imageID][2] < TimeWindowSleeper[index[imageID][0]].getHeight()) && (index[imageID][4] < TimeWindowSleeper[index[imageID][0]].getHeight())) {
			g.drawRegion(TimeWindowSleeper[index[imageID][0]], index[imageID][1], index[imageID][2], index[imageID][3], index[imageID][4], flip, x, y, anchor);
		} else {
			CachedImage sli1 = null;
			if ((sli1 = (CachedImage) IndexRegistry.get(String.valueOf(imageID))) == null) {
				sli1 = new CachedImage();
				IndexRegistry.put(String.valueOf(imageID), sli1);
				// The first request tries locally stored bytes; if they give no image, the time is
				// recorded and Painter is asked to mark the id.
				sli1.image = (ImageFactory.createImage(DataStore.readBytes(String.valueOf(imageID))));
				if (sli1.image == null) {
					sli1.loadTime = System.currentTimeMillis();
					Painter.get().mark(imageID);
				}
			} else if ((sli1.image == null) && (System.currentTimeMillis() - sli1.loadTime > 60000L)) {
				sli1.loadTime = System.currentTimeMillis();
				Painter.get().mark(imageID);
			}
			if (sli1 != null) {
				if (sli1.image != null) {
					g.drawRegion(sli1.image, 0, 0, sli1.image.getWidth(), sli1.image.getHeight(), flip, x, y, anchor);
				}
				// This is refreshed even when nothing was drawn, so purge keeps pending entries
				// that are still being requested.
				sli1.lastUsed = System.currentTimeMillis();
			}
		}
	}

	// XOR-decodes a resource name
	private static String decode(String s) {
		char[] ca = s.toCharArray();
		for (int i = 0; i < ca.length; i++) {
			// The mask changes with position, and XOR undoes itself, so applying decode twice
			// returns the input.
			ca[i] ^= (40 + i * 26);
		}
		return new String(ca);
	}

	public static void purge() {
		try {
			for (Enumeration ek = IndexRegistry.keys(); ek.hasMoreElements();) {
				String k = (String) ek.nextElement();
				CachedImage img = (CachedImage) IndexRegistry.get(k);
				// Entries untouched for more than 180000 ms are removed; an exception ends the
				// pass and is ignored.
				if (System.currentTimeMillis() - img.lastUsed > 180000L)
					IndexRegistry.remove(k);
			}
		} catch (Exception e) {
		}
	}

	public static void releaseImages() {
		TimeWindowSleeper = null;
		System.gc();
	}

	public static void reloadImages() {
		TimeWindowSleeper = null;
		System.gc();
		TimeWindowSleeper = new Image[] { Resources.loadImage(decode("")), Resources.loadImage(decode("")), Resources.loadImage(decode("")), Resources.loadImage(decode("")),
				Resources.loadImage(decode("")) };
		Image.createRGBImage(new int[] { (int) 0x88000000 }, 1, 1, true);
	}

	private static void loadIndex() {
		try {
			DataInputStream in;
			// Layout: a short count, then for each entry one unsigned byte and four shorts; any
			// exception is printed and leaves index as far as it got.
			int size = (in = new DataInputStream(new ByteArrayInputStream(DataStore.readBytes(decode(""))))).readShort();
			index = new int[size][5];
			for (int idx = 0; idx < size; idx++) {
				index[idx][0] = in.readUnsignedByte();
				index[idx][1] = in.readShort();
				index[idx][2] = in.readShort();
				index[idx][3] = in.readShort();
				index[idx][4] = in.readShort();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void preload() {
		new DelayedFetchTask();
	}

	public static void initRegistry() {
		IndexRegistry = new ThreadSafeMap();
	}

	/**
	 * Makes the same choice as drawSprite. Returns true for atlas-backed ids or a cached
	 * standalone image. Otherwise it starts or throttles a fetch and returns false, even on the
	 * first lookup when the local bytes did load.
	 */
	public static boolean isReady(int index) {
		if ((index >= DelayedFetchTask.index.length) || (DelayedFetchTask.index[index][1] >= TimeWindowSleeper[DelayedFetchTask.index[index][0]].getWidth())
				|| (DelayedFetchTask.index[index][3] >= TimeWindowSleeper[DelayedFetchTask.index[index][0]].getWidth())
				|| (DelayedFetchTask.index[index][2] >= TimeWindowSleeper[DelayedFetchTask.index[index][0]].getHeight()) || (DelayedFetchTask.index[index][4] >= TimeWindowSleeper[DelayedFetchTask.index[index][0]].getHeight())) {
			CachedImage sli2 = null;
			if ((sli2 = (CachedImage) IndexRegistry.get(String.valueOf(index))) == null) {
				sli2 = new CachedImage();
				IndexRegistry.put(String.valueOf(index), sli2);
				sli2.image = (ImageFactory.createImage(DataStore.readBytes(String.valueOf(index))));
				if (sli2.image == null) {
					sli2.loadTime = System.currentTimeMillis();
					Painter.get().mark(index);
				}
				return false;
			} else if (sli2.image != null) {
				return true;
			} else if ((sli2.image == null) && (System.currentTimeMillis() - sli2.loadTime > 60000L)) {
				sli2.loadTime = System.currentTimeMillis();
				Painter.get().mark(index);
				return false;
			}
			return false;
		}
		return true;
	}

	/**
	 * Clears all three statics; initRegistry, loadIndex and reloadImages must run again before any
	 * drawing.
	 */
	public static void clearAll() {
		index = null;
		TimeWindowSleeper = null;
		IndexRegistry = null;
	}

	/**
	 * Reads column 4 of the row; the id must be below index.length or the array access throws.
	 */
	public static int levelOf(int index) {
		return DelayedFetchTask.index[index][4];
	}

	public static void clears() {
		index = null;
		TimeWindowSleeper = null;
		IndexRegistry = null;
	}
}

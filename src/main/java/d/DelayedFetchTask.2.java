/*
 * Draws numbered images either as regions cut from a set of preloaded sheet images or, when the
 * index has no usable region, from a per-number cache filled from local storage or a scheduled
 * fetch. The index table and sheet images must be loaded through initCache and loadImages before
 * drawFrame or isReady is called. drawFrame and isReady share the cache and its retry timing,
 * while storeEntry fills entries and evictExpired drops entries that have gone unused.
 */
package d;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask {

	public static int[][] index;

	private static Image[] images;

	private static ImageMap cache;
	public short pageId;
	public short listIndex;
	public short level;
	public short counter;

	static {
		Static.regClass(61);
		cinitclone();
	}
	/**
	 * Each argument is narrowed to a short, so 40000 is stored as -25536.
	 */
	public DelayedFetchTask(int pageId, int listIndex, int level, int counter) {
		this.pageId = ((short) pageId);
		this.listIndex = ((short) listIndex);
		this.level = ((short) level);
		this.counter = ((short) counter);
	}
	public DelayedFetchTask() {
		loadIndex();
	}
	
	/**
	 * Runs from the static initializer after class registration, so every class load starts with
	 * an empty cache.
	 */
	public static void cinitclone() {
		ClassRegistry.register(26);
		resetCache();
	}

	/**
	 * Replaces any image already cached under this number. The raw bytes are also persisted unless
	 * cacheMode is 1.
	 */
	public static void storeEntry(int key, byte[] bs) {
		CachedImage entry;
		if ((entry = (CachedImage) cache.get(String.valueOf(key))) == null) {
			cache.put(String.valueOf(key), (entry = new CachedImage()));
		}
		entry.image = Loader.load(bs);
		if (Settings.cacheMode != 1) { Storage.write(String.valueOf(key), bs); }
	}

	/**
	 * A region is used only when its four coordinates lie inside its sheet image. Otherwise the
	 * cache is tried, and lastUsed is refreshed on every such draw, even before an image arrives.
	 */
	public static void drawFrame(Renderer screen, int i, int x, int y, int w, int h) {
		if (i < index.length && index[i][1] < images[index[i][0]].getWidth()
			&& index[i][3] < images[index[i][0]].getWidth()
			&& index[i][2] < images[index[i][0]].getHeight()
			&& index[i][4] < images[index[i][0]].getHeight()) {
			screen.draw(images[index[i][0]], index[i][1], index[i][2], 
				index[i][3], index[i][4], w, x, y, h);
		}
		else {
			CachedImage entry;
			if ((entry = (CachedImage) cache.get(String.valueOf(i))) == null) {
				cache.put(String.valueOf(i), (entry = new CachedImage()));
				// Storage is tried first, and a fetch is scheduled only when it yields no image.
				if ((entry.image = 
					Loader.load(Storage.read(String.valueOf(i)))) == null) {
					entry.loadedAt = System.currentTimeMillis();
					Timer.get().schedule(i);
				}
			}
			else {
				// retry a missing image at most once a minute
				if (entry.image == null 
					&& System.currentTimeMillis() - entry.loadedAt > 60000L) {
					entry.loadedAt = System.currentTimeMillis();
					Timer.get().schedule(i);
				}
			}
			if (entry != null) {
				if (entry.image != null) {
					screen.draw(entry.image, 0, 0, entry.image.getWidth(), 
						entry.image.getHeight(), w, x, y, h);
				}
				entry.lastUsed = System.currentTimeMillis();
			}
		}
	}
	
	// XOR-decodes an obfuscated string literal
	private static String unscramble(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) { 
			chars[i] = (char) ((int) chars[i] ^ (0x28 + i * 0x1a)); 
		}
		return new String(chars);
	}

	/**
	 * An entry is dropped once 180000 ms pass without a draw, for example one last drawn at 10000
	 * is removed by a call at 190001.
	 */
	public static void evictExpired() {
		try {
			Enumeration enumeration = cache.keys();
			while (enumeration.hasMoreElements()) {
				String s = (String) enumeration.nextElement();
				CachedImage entry = (CachedImage) cache.get(s);
				if (System.currentTimeMillis() - entry.lastUsed > 180000L) {
					cache.remove(s);
				}
			}
		}
		catch (Exception e) {}
	}
	
	public static void releaseImages() {
		images = null;
		System.gc();
	}
	
	public static void loadImages() {
		images = null;
		System.gc();
		images = new Image[] { 
			Resources.loadImage(unscramble("")),
			Resources.loadImage(unscramble("")),
			Resources.loadImage(unscramble("")),
			Resources.loadImage(unscramble("")),
			Resources.loadImage(unscramble("")) };
		Image.createRGBImage(new int[] { 0x88000000 }, 1, 1, true);
	}
	
	// Each index row: image number, then four region coordinates within that image
	private static void loadIndex() {
		try {
			DataInputStream stream;
			// Each row is read as one unsigned byte plus four shorts, nine bytes per row. A read
			// failure is printed, leaving index unchanged or with zeroed trailing rows.
			int i = (stream = new DataInputStream(
				new ByteArrayInputStream(
				Storage.read(unscramble("")))))
				.readShort();
			index = new int[i][5];
			for (int j = 0; j < i; j++) {
				index[j][0] = stream.readUnsignedByte();
				index[j][1] = stream.readShort();
				index[j][2] = stream.readShort();
				index[j][3] = stream.readShort();
				index[j][4] = stream.readShort();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void initCache() {
		new DelayedFetchTask();
	}

	public static void resetCache() {
		cache = new ImageMap();
	}

	/**
	 * The region test is the exact negation of drawFrame's. On a first lookup it returns false
	 * even when storage supplied the image, and true from the next call on.
	 */
	public static boolean isReady(int i) {
		if (i >= index.length || index[i][1] >= images[index[i][0]].getWidth()
			|| index[i][3] >= images[index[i][0]].getWidth()
			|| index[i][2] >= images[index[i][0]].getHeight()
			|| index[i][4] >= images[index[i][0]].getHeight()) {
			CachedImage entry;
			if ((entry = (CachedImage) cache.get(String.valueOf(i))) == null) {
				cache.put(String.valueOf(i), (entry = new CachedImage()));
				if ((entry.image = 
					Loader.load(Storage.read(String.valueOf(i)))) == null) {
					entry.loadedAt = System.currentTimeMillis();
					Timer.get().schedule(i);
				}
				return false;
			}
			if (entry.image != null) { return true; }
			if (entry.image == null 
				&& System.currentTimeMillis() - entry.loadedAt > 60000L) {
				entry.loadedAt = System.currentTimeMillis();
				Timer.get().schedule(i);
				return false;
			}
			return false;
		} 
		return true;
	}
	
	public static void releaseAll() {
		index = null;
		images = null;
		cache = null;
	}
	
	/**
	 * Returns the fourth coordinate of the index row.
	 */
	public static int getTimeout(int i) {
		return index[i][4];
	}
	
	public static void clears() {
		index = null;
		images = null;
		cache = null;
	}

}

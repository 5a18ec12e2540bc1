/*
 * Two synchronized tables, keyed by the decimal string of a short id, map ids to CachedImage and
 * CodecState entries. The static initializer calls Bootstrap.init(22) and then creates both maps.
 * clearMaps or clears set them to null, and initMaps must run again before use. fetch tries
 * Settings bytes first, then a bundled image through Game.loadImage, then a Service request while
 * the socket is connected, and it allows the last two at most once every ten seconds per id. load
 * keeps incoming bytes as a decoded image, or records the time when they are empty.
 */
package app;

import javax.microedition.lcdui.Image;

public final class ImageCache {

	public static SyncHashtable images; // id -> CachedImage

	public static SyncHashtable dataEntries; // id -> CodecState

	static {
		Static.regClass(27);
		cinitclone();
	}

	public static void cinitclone() {
		Bootstrap.init(22);
		initMaps();
	}

	/** Gets an entry for the given id, requesting its data when it is new. */
	public static CodecState getEntry(short aid) {
		CodecState entry = (CodecState)dataEntries.get(String.valueOf(aid));
		if (entry == null) {
			entry = new CodecState();
			dataEntries.put(String.valueOf(aid), entry);
			Service.getInstance().requestData(aid);
		}
		return entry;
	}

	private static String scramble(String s) {
		char[] ch = s.toCharArray();
		for (int a = 0; a < ch.length; a++) {
			// The mask is 112 + 17*a, applied as an int and narrowed back to char, so index 1 uses
			// 129.
			ch[a] ^= (112 + (a * 17));
		}
		return new String(ch);
	}

	public static void clearMaps() {
		images = null;
		dataEntries = null;
	}

	public static void initMaps() {
		images = new SyncHashtable();
		dataEntries = new SyncHashtable();
	}

	/** Loads the given image in the entry. */
	public static void load(short aid, byte[] data) {
		try {
			CachedImage ce = (CachedImage)images.get(String.valueOf(aid));
			if (ce == null) {
				ce = new CachedImage();
			}
			// The entry is put back every time, which also registers a new one.
			images.put(String.valueOf(aid), ce);
			if (data.length > 0) {
				ce.image = Image.createImage(data, 0, data.length);
			} else {
				// An empty reply stamps lastRequested and so delays fetch's next fallback attempt.
				ce.lastRequested = (int)(System.currentTimeMillis() / 1000);
			}
			System.currentTimeMillis();
		} catch (Exception e) {
		}
	}

	/** Get an image from the cache.  */
	public static CachedImage fetch(short aid) {
		try {
			CachedImage ce = (CachedImage)images.get(String.valueOf(aid));
			// A cached image skips all lookups.
			if (ce == null || ((ce != null) && (ce.image == null))) {
				// Make sure it exists:
				if (ce == null) {
					ce = new CachedImage();
					images.put(String.valueOf(aid), ce);
				}
				// The decoded bytes replace image on every call while the image is missing.
				ce.image = ImageUtil.decode(Settings.getBytes(scramble("") + Settings.IMAGE_DATA + aid));
				// Still nothing? Retry at most once every 10 seconds.
				if (ce.image == null && (System.currentTimeMillis() / 1000) - ce.lastRequested > 10) {
					ce.lastRequested = (int)(System.currentTimeMillis() / 1000);
					// Negative ids skip bundled lookup.
					if (aid >= 0) {
						ce.image = Game.loadImage(scramble("") + aid + scramble(""));
					}
					if (ce.image == null) {
						if (SocketClient.getInstance().connected) {
							Service.getInstance().requestImage(aid);
							ce.lastRequested = (int)(System.currentTimeMillis() / 1000);
						}
					}
					System.currentTimeMillis();
				}
			}
			// The entry may still have a null image; null is returned only after an exception.
			return ce;
		} catch (Exception e) {
		}
		return null;
	}

	public static void clears() {
		images = null;
		dataEntries = null;
	}

}

package app;

import javax.microedition.lcdui.Image;

public final class ImageCache {

	public static StringMap images; // id -> CacheEntry

	public static StringMap times; // id -> DataEntry

	static {
		Static.regClass(27);
		cinitclone();
	}

	public static void cinitclone() {
		StaticData.initRange(22);
		initMaps();
	}

	/** Gets an entry for the given id, requesting its data when it is new. */
	public static DataEntry getEntry(short aid) {
		DataEntry entry = (DataEntry)times.get(String.valueOf(aid));
		if (entry == null) {
			entry = new DataEntry();
			times.put(String.valueOf(aid), entry);
			ChunkLoader.instance().requestData(aid);
		}
		return entry;
	}

	private static String scramble(String s) {
		char[] ch = s.toCharArray();
		for (int a = 0; a < ch.length; a++) {
			ch[a] ^= (112 + (a * 17));
		}
		return new String(ch);
	}

	public static void clearMaps() {
		images = null;
		times = null;
	}

	public static void initMaps() {
		images = new StringMap();
		times = new StringMap();
	}

	/** Loads the given image in the entry. */
	public static void load(short aid, byte[] data) {
		try {
			CacheEntry ce = (CacheEntry)images.get(String.valueOf(aid));
			if (ce == null) {
				ce = new CacheEntry();
			}
			images.put(String.valueOf(aid), ce);
			if (data.length > 0) {
				ce.image = Image.createImage(data, 0, data.length);
			} else {
				ce.time = (int)(System.currentTimeMillis() / 1000);
			}
			System.currentTimeMillis();
		} catch (Exception e) {
		}
	}

	/** Get an image from the cache.  */
	public static CacheEntry fetch(short aid) {
		try {
			CacheEntry ce = (CacheEntry)images.get(String.valueOf(aid));
			if (ce == null || ((ce != null) && (ce.image == null))) {
				// Make sure it exists:
				if (ce == null) {
					ce = new CacheEntry();
					images.put(String.valueOf(aid), ce);
				}
				ce.image = ImageDecoder.decode(ResourceStore.read(scramble("") + aid));
				// Still nothing? Retry at most once every 10 seconds.
				if (ce.image == null && (System.currentTimeMillis() / 1000) - ce.time > 10) {
					ce.time = (int)(System.currentTimeMillis() / 1000);
					if (aid >= 0) {
						ce.image = ImageLoader.load(scramble("") + aid + scramble(""));
					}
					if (ce.image == null) {
						if (Session.current().online) {
							ChunkLoader.instance().requestImage(aid);
							ce.time = (int)(System.currentTimeMillis() / 1000);
						}
					}
					System.currentTimeMillis();
				}
			}
			return ce;
		} catch (Exception e) {
		}
		return null;
	}

	public static void clears() {
		images = null;
		times = null;
	}

}

/*
 * Keeps two static tables whose keys are the decimal string of a short id: cache holds CodecState
 * images and slotData holds PendingRequest entries. putImage stores bytes received for an id, or
 * records the current second when the reply is empty. loadCodec tries the resource store, then the
 * image loader, then a network request, and that stored second limits how often it retries.
 * initCache must run before any lookup. After resetFields or clears null both tables, codec
 * throws, and the other two methods fall into their catch blocks.
 */
package app.ui14;

import javax.microedition.lcdui.Image;

public final class ImageCache {

	public static SlotTableBase cache;
	public static SlotTableBase slotData;

	static {
		Static.regClass(27);
		cinitclone();
	}

	public static void cinitclone() {
		Startup.mark(22);
		initCache();
	}

	/**
	 * Only the first lookup of an id creates the entry and sends a codec request; later calls
	 * return the same entry without sending another.
	 */
	public static PendingRequest codec(short id) {
		PendingRequest entry = (PendingRequest) slotData.get(String.valueOf(id));
		if (entry == null) {
			entry = new PendingRequest();
			slotData.put(String.valueOf(id), entry);
			Connection.getInstance().requestCodec(id);
		}
		return entry;
	}

	// XOR-decodes an obfuscated string
	private static String mix(String s) {
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// The key rises by 17 per position, so chars 0, 1 and 2 are XORed with 112, 129 and
			// 146.
			c[i] ^= 112 + i * 17;
		}
		return new String(c);
	}
	public static void resetFields() {
		cache = null;
		slotData = null;
	}

	public static void initCache() {
		cache = new SlotTableBase();
		slotData = new SlotTableBase();
	}

	public static void putImage(short id, byte[] imgData) {
		try {
			CodecState entry = (CodecState) cache.get(String.valueOf(id));
			if (entry == null) {
				entry = new CodecState();
			}
			cache.put(String.valueOf(id), entry);
			// An empty array marks the id as missing, and the stamp in seconds makes loadCodec
			// wait more than 10 seconds before it retries.
			if (imgData.length > 0) {
				entry.image = Image.createImage(imgData, 0, imgData.length);
			} else {
				entry.stamp = (int) (System.currentTimeMillis() / 1000);
			}
			System.currentTimeMillis();
		} catch (Exception e) {

		}
	}

	public static CodecState loadCodec(short id) {
		try {
			CodecState entry = (CodecState) cache.get(String.valueOf(id));
			// An entry that already holds an image is returned at once, with no loading.
			if (entry == null || (entry != null && entry.image == null)) {
				if (entry == null) {
					entry = new CodecState();
					cache.put(String.valueOf(id), entry);
				}
				entry.image = ImageDecoder.decode(ResourceStore.read(new StringBuffer().append(mix(""))
						.append(id).toString()));
				// retry a missing image at most every 10 seconds
				if (entry.image == null && (System.currentTimeMillis() / 1000) - entry.stamp > 10) {
					entry.stamp = (int) (System.currentTimeMillis() / 1000);
					// Negative ids skip the loader and go straight to a network request, but only
					// while the session is connected.
					if (id >= 0) {
						entry.image = ImageLoader.load(new StringBuffer().append(mix("")).append(id).append(mix(""))
								.toString());
					}
					if (entry.image == null && Session.getInstance().connected) {
						Connection.getInstance().requestImage(id);
						entry.stamp = (int) (System.currentTimeMillis() / 1000);
					}
					System.currentTimeMillis();
				}
			}

			return entry;
		} catch (Exception e) {
			return null;
		}
	}

	public static void clears() {
		cache = null;
		slotData = null;
	}
}

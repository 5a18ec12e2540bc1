/*
 * Caches images and codec states in two static tables, keyed by the decimal string of a short id.
 * getState creates a state on first request and adds the id to the slot table. load stores an
 * image decoded from the given bytes, or only a timestamp when there are no bytes. find falls back
 * to the resource store and then, at most every 10 seconds, to the loader.
 */
package app.ui3;

import javax.microedition.lcdui.Image;

public final class ImageCache
{
	public static CacheTable index;
	public static CacheTable pageId;
	
	static { Static.regClass(27); cinitclone(); }
	public static void cinitclone() {
		Preloader.preload(22);
		allocate();
	}

	private static String scramble(String text)
	{
		char[] chars = text.toCharArray();
		
		for (int i = 0; i < chars.length; i++)
			chars[i] = (char)(chars[i] ^ 0x70 + i * 17);
		
		return new String(chars);
	}

	public static void allocate() {
		// Runs from the static initializer, and must run again after reset or clears before the
		// tables are used.
		index = new CacheTable();
		pageId = new CacheTable();
	}
	
	public static CodecState getState(short s) {
		CodecState state;
		if((state = (CodecState) pageId.get(String.valueOf(s))) == null) {
			state = new CodecState();
			pageId.put(String.valueOf(s), state);
			SlotTable.getSlotTable().addSlot(s);
		}
		return state;
	}
	
	
	public static void load(short s, byte[] data) {
		try {	
			SlotTableBase entry;
			// An existing entry is reused, so the lastTime from an earlier call survives.
			if ((entry = (SlotTableBase) index.get(String.valueOf(s))) == null) entry = new SlotTableBase();
			index.put(String.valueOf(s), entry);
			
			if (data.length > 0) {
				// If decoding throws, the empty catch leaves the entry without an image.
				entry.image = Image.createImage(data, 0, data.length);
			}else{
				entry.lastTime = (int) (System.currentTimeMillis() / 1000);
			}
			System.currentTimeMillis();
		} catch (Exception e) {
		}
	}
	
	public static SlotTableBase find(short s) {
		try {
			SlotTableBase entry;
			// Returns at once only when the entry exists and already holds an image.
			if (!((entry = (SlotTableBase) index.get(String.valueOf(s))) == null || entry != null && entry.image == null)) return entry;
			if (entry == null) {
				entry = new SlotTableBase();
				index.put(String.valueOf(s), entry);
			}
		
			entry.image = ImageDecoder.decode(ResourceStore.read(scramble("") + s));
			// retry at most every 10 seconds while the image is still missing
			if (entry.image == null && System.currentTimeMillis() / 1000 - entry.lastTime > 10) {
				entry.lastTime = (int) (System.currentTimeMillis() / 1000);
				// Negative ids skip the loader.
				if (s >= 0) entry.image = ImageLoader.loadImage(scramble("") + s + scramble(""));
				if (entry.image == null && SlotStatus.getInstance().empty) {
					SlotTable.getSlotTable().removeSlot(s);
					entry.lastTime = (int) (System.currentTimeMillis() / 1000);
				}
				System.currentTimeMillis();
			}
			return entry;
		}
		catch (Exception e) {
			return null;
		}
	}
	
	public static void reset() {
		index = null;
		pageId = null;
	}

	public static void clears() {
		index = null;
		pageId = null;
	}	
}

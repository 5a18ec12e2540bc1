/*
 * Runs one animated sprite instance: addSlot builds it with a position, loop count, optional
 * lifetime and facing, and adds it to the inherited attempt list. Each tick looks up the frame
 * data for its level in byShortKey and the decoded image in byByteKey, queuing a RequestQueue
 * request when either is missing and repeating it after a timeout. Once both are present, tick
 * steps the frame index and on wrap either loops or removes the sprite, and advance draws the
 * current frame's parts. Incoming data arrives through storeByShort and storeByByte, and the
 * removeStale methods drop entries whose loadedAt is too old.
 */
package app.ui11;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class CachedData extends ObjectCache {
	// animated sprite instance; frame data and images are shared through static caches keyed by id

	private static CacheSlotData[] dirty4;
	private short level;
	private int text;
	private int tallScreen;
	private byte lifeCount = 0;
	private long expireTime = 0L;
	/**
	 * Facing: a positive value draws unmirrored, zero or negative draws mirrored.
	 */
	private int count;
	/**
	 * Index into the current frame list, advanced by tick and read by advance.
	 */
	private int retryCount;
	private boolean enabled2;
	private CacheEntry entry;
	private static KeyTable byByteKey;
	private static KeyTable byShortKey;

	static {
		Static.regClass(24);
		cinitclone();
	}

	public static void cinitclone() {
		Registry.register(56);
		resetFields();
	}

	public static void storeByByte(byte key, byte[] blob) {
		CacheEntry entry;
		// An existing entry is reused, so sprites already holding it see the new image.
		if ((entry = (CacheEntry) byByteKey.get(String.valueOf(key))) == null) {
			entry = new CacheEntry();
			byByteKey.put(String.valueOf(key), entry);
		}

		entry.data = ImageDecoder.decode(blob);
		if (Settings.storageMode != 1)
			RecordStorage.save(decodeXor("") + key, blob);

		return;
	}

	public static void removeStaleByByte() {
		try {
			Enumeration enumeration = byByteKey.keys();
			while (enumeration.hasMoreElements()) {
				String key = (String) enumeration.nextElement();
				CacheEntry entry = (CacheEntry) byByteKey.get(key);
				// An image entry is dropped once loadedAt is more than 60 s old; tick refreshes
				// loadedAt while a sprite plays it.
				if (System.currentTimeMillis() - entry.loadedAt > 60000L)
					byByteKey.remove(key);
			}
		} catch (Exception exception) {
		}
	}

	/**
	 * Reads a slot count byte, then per slot one skipped byte and four unsigned bytes; a short
	 * layer count, then per layer a point count byte and per point x, y and slot index; then a
	 * short frame count and layer indices. Any out-of-range index or read error yields null, e.g.
	 * slot index 3 with three slots.
	 */
	private static CacheSlotData parseBytes(byte[] blob) {
		try {
			CacheSlotData data = new CacheSlotData();
			ByteArrayInputStream bais = new ByteArrayInputStream(blob);
			DataInputStream dis = new DataInputStream(bais);
			data.slots = new CacheSlot[dis.readByte()];
			for (int i = 0; i < data.slots.length; i++) {
				data.slots[i] = new CacheSlot();
				dis.readByte();
				data.slots[i].kind = dis.readUnsignedByte();
				data.slots[i].variant = dis.readUnsignedByte();
				data.slots[i].flags = dis.readUnsignedByte();
				data.slots[i].weight = dis.readUnsignedByte();
			}

			data.layers = new Layer[dis.readShort()];
			for (int i = 0; i < data.layers.length; i++) {
				data.layers[i] = new Layer();
				// A negative count throws when the arrays are made, and the catch turns that into
				// null.
				short count = (short) dis.readByte();
				data.layers[i].xs = new short[count];
				data.layers[i].ys = new short[count];
				data.layers[i].flags = new byte[count];
				for (int j = 0; j < count; j++) {
					data.layers[i].xs[j] = dis.readShort();
					data.layers[i].ys[j] = dis.readShort();
					data.layers[i].flags[j] = dis.readByte();
					if (data.layers[i].flags[j] < 0 || data.layers[i].flags[j] >= data.slots.length)
						return null;
				}
			}

			short count = dis.readShort();
			data.indices = new short[count];
			for (int i = 0; i < count; i++) {
				data.indices[i] = dis.readShort();
				if (data.indices[i] < 0 || data.indices[i] >= data.layers.length)
					return null;
			}

			return data;
		} catch (Exception exception) {
			return null;
		}
	}

	private CacheSlotData currentEntry() {
		return dirty4[level];
	}

	public static void storeByShort(short key, byte[] blob) {
		// Parses only into the empty placeholder that tick put in, so loaded data is never
		// replaced; a null parse result makes the next tick create a fresh placeholder and request
		// again.
		if (((CacheSlotData) byShortKey.get(String.valueOf(key))).slots == null) {
			new CacheSlotData();
			CacheSlotData data = parseBytes(blob);
			byShortKey.put(String.valueOf(key), data);
		}

		return;
	}

	public static void removeStaleByShort() {
		try {
			Enumeration enumeration = byShortKey.keys();
			while (enumeration.hasMoreElements()) {
				String key = (String) enumeration.nextElement();
				CacheSlotData data = (CacheSlotData) byShortKey.get(key);
				// Frame data is kept ten times longer than images, 600 s against 60 s.
				if (System.currentTimeMillis() - data.loadedAt > 600000L)
					byShortKey.remove(key);
			}
		} catch (Exception exception) {
		}
	}

	private static String decodeXor(String value) {
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++)
			chars[i] ^= 59 + i * 19;

		return new String(chars);
	}

	/**
	 * Does nothing until both frame data and image are loaded.
	 */
	public final void advance(SpriteBase target) {
		if (entry == null || entry.data == null || currentEntry().indices == null)
			return;

		Layer frameLayer = currentEntry().layers[currentEntry().indices[retryCount]];
		for (int i = 0; i < frameLayer.xs.length; i++) {
			CacheSlotData frameData = currentEntry();
			byte slotIndex = frameLayer.flags[i];
			CacheSlot slot = frameData.slots[slotIndex];
			// positive direction draws unmirrored, otherwise mirrored around x
			if (count > 0) {
				target.draw(entry.data, slot.kind, slot.variant, slot.flags, slot.weight, 0,
						text + frameLayer.xs[i], tallScreen + frameLayer.ys[i] - 1, 20);
				continue;
			}

			target.draw(entry.data, slot.kind, slot.variant, slot.flags, slot.weight, 2, text - frameLayer.xs[i],
					tallScreen + frameLayer.ys[i] - 1, 24);
		}
	}

	public static void initEmpty() {
		dirty4 = null;
		byByteKey = null;
		byShortKey = null;
	}

	public static void resetFields() {
		dirty4 = new CacheSlotData[20];
		byByteKey = new KeyTable();
		byShortKey = new KeyTable();
	}

	/**
	 * A negative lifeCount loops forever; a positive speed sets a deadline in seconds, e.g. 3
	 * gives now plus 3000 ms, which then decides removal instead of lifeCount.
	 */
	public static void addSlot(short level, int text, int tallScreen, byte lifeCount, short speed, int count) {
		CachedData slot;
		(slot = new CachedData()).level = level;
		slot.text = text;
		slot.tallScreen = tallScreen;
		slot.lifeCount = lifeCount;
		if (slot.lifeCount < 0)
			slot.enabled2 = true;
		else
			slot.enabled2 = false;
		if (speed > 0)
			slot.expireTime = System.currentTimeMillis() + speed * 1000;
		else
			slot.expireTime = -1L;
		slot.count = count;
		attempt.addElement(slot);
	}

	public final void tick() {
		try {
			// Re-read every tick because eviction or storeByShort can swap the table entry.
			dirty4[level] = (CacheSlotData) byShortKey.get(String.valueOf(level));
			if (dirty4[level] == null) {
				dirty4[level] = new CacheSlotData();
				byShortKey.put(String.valueOf(level), dirty4[level]);
				currentEntry().requestedAt = System.currentTimeMillis();
				RequestQueue.getInstance().request((byte) 1, level);
			} else if (currentEntry().indices == null && System.currentTimeMillis() - currentEntry().requestedAt > 3000L) {
				currentEntry().requestedAt = System.currentTimeMillis();
				RequestQueue.getInstance().request((byte) 1, level);
			}

			if (currentEntry().indices != null) {
				entry = (CacheEntry) byByteKey.get(String.valueOf(level));
				if (entry == null) {
					entry = new CacheEntry();
					byByteKey.put(String.valueOf(level), entry);
					// Tries the local store first and queues a network request only when nothing
					// decodes.
					entry.data = ImageDecoder.decode(RecordStorage.load(decodeXor("") + level));
					if (entry.data == null) {
						entry.requestedAt = System.currentTimeMillis();
						RequestQueue.getInstance().request((byte) 0, level);
					}
				} else if (entry.data == null && System.currentTimeMillis() - entry.requestedAt > 6000L) {
					entry.requestedAt = System.currentTimeMillis();
					RequestQueue.getInstance().request((byte) 0, level);
				}
			}

			if (entry == null || entry.data == null || currentEntry().indices == null)
				return;

			retryCount++;
			// On wrap a deadline is checked first; otherwise a finite lifeCount drops by one, e.g.
			// lifeCount 2 gives two passes before removal.
			if (retryCount >= currentEntry().indices.length) {
				if (expireTime != -1L) {
					if (expireTime - System.currentTimeMillis() <= 0L) {
						attempt.removeElement(this);
					} else
						retryCount = 0;
				} else if (!enabled2) {
					lifeCount--;
					if (lifeCount <= 0)
						attempt.removeElement(this);
					else
						retryCount = 0;
				} else
					retryCount = 0;
			}

			// Keeps the image from being evicted by removeStaleByByte while it is in use.
			entry.loadedAt = System.currentTimeMillis();
			return;
		} catch (Exception exception) {
			System.out.println(decodeXor("") + exception.toString());
			return;
		}
	}

	/**
	 * Leaves the tables null, so resetFields must run again before any other call.
	 */
	public static void clears() {
		dirty4 = null;
		byByteKey = null;
		byShortKey = null;
	}
}

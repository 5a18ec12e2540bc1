/*
 * Runs animated effects whose frames come from sprite images and animation data that all instances
 * share. Two static maps, keyed by the decimal string of a key, hold CachedData images and decoded
 * TimedStore animations, and slots holds the current TimedStore for each level. addEntry builds an
 * effect and adds it to atlas.active. update loads or requests that level's animation and image,
 * then moves through the frame sequence and drops the effect once its time or repeat count runs
 * out; paint draws the current frame. put and decode(short, byte[]) store data as it arrives, and
 * the purge methods drop entries left unused too long.
 */
package app.ui15;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class ResourceCache extends atlas {
	/**
	 * Key into slots and both maps; slots has 20 entries, so update and paint need a level from 0
	 * to 19.
	 */
	private short level;

	/**
	 * Shared image for this level, fetched in update once the animation data exists.
	 */
	private CachedData entry;

	/**
	 * Anchor x that frame part offsets are added to or subtracted from.
	 */
	private int index;

	private int limit;

	/**
	 * Current position in the TimedStore sequence, advanced once per update.
	 */
	private int capacity;

	private int remaining;

	/**
	 * Number of plays left, counted down only when there is no deadline and alarmFired is false.
	 */
	private byte counter = 0;

	/**
	 * Absolute expiry time in milliseconds, or -1 when the effect has no time limit.
	 */
	private long deadline = 0L;

	private static TimedStore[] slots;

	private static ThreadSafeMap cache;

	private static ThreadSafeMap byShortKey;

	/**
	 * Set when meta is negative, which with no deadline makes the effect loop until something else
	 * removes it.
	 */
	private boolean alarmFired;

	static {
		Static.regClass(24);
		// Builds the three static stores that put, update and paint need.
		cinitclone();
	}

	public static void cinitclone() {
		Loader.require(56);
		clears2();
	}

	/**
	 * Creates the cache entry if needed and replaces its image; the raw bytes are also saved to
	 * Storage unless Settings.mode is 1.
	 */
	public static void put(byte key, byte[] data) {
		CachedData cached;
		if ((cached = (CachedData) cache.get(String.valueOf(key))) == null) {
			cached = new CachedData();
			cache.put(String.valueOf(key), cached);
		}
		cached.image = ImageLoader.create(data);
		if (Settings.mode != 1)
			Storage.save(decode("") + key, data);
	}

	public static void purgeStale() {
		try {
			Enumeration enumeration = cache.keys();
			while (enumeration.hasMoreElements()) {
				String s = (String) enumeration.nextElement();
				CachedData cached = (CachedData) cache.get(s);
				// Drops images not used for more than 60 seconds; any exception ends the sweep
				// silently.
				if (System.currentTimeMillis() - cached.lastUsed > 60000L)
					cache.remove(s);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Reads a module count byte, then for each module a skipped byte and unsigned x, y, width and
	 * height bytes. Next come a frame count short and, for each frame, a part count byte with an x
	 * short, y short and module id byte per part, and finally a sequence of frame indices. Counts
	 * are signed, so a count byte above 127 makes a negative array size, and that failure or a
	 * short buffer returns null.
	 */
	private static TimedStore decode(byte[] bs) {
		try {
			TimedStore data = new TimedStore();
			ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(
					bs);
			DataInputStream datainputstream = new DataInputStream(
					bytearrayinputstream);
			data.modules = new CacheSlotData[datainputstream.readByte()];
			for (int i = 0; i < data.modules.length; i++) {
				data.modules[i] = new CacheSlotData();
				datainputstream.readByte();
				data.modules[i].x = datainputstream.readUnsignedByte();
				data.modules[i].y = datainputstream.readUnsignedByte();
				data.modules[i].width = datainputstream.readUnsignedByte();
				data.modules[i].height = datainputstream.readUnsignedByte();
			}
			data.frames = new ImageData[datainputstream.readShort()];
			for (int i = 0; i < data.frames.length; i++) {
				data.frames[i] = new ImageData();
				short s = (short) datainputstream.readByte();
				data.frames[i].offsetX = new short[s];
				data.frames[i].offsetY = new short[s];
				data.frames[i].moduleIds = new byte[s];
				for (int i1 = 0; i1 < s; i1++) {
					data.frames[i].offsetX[i1] = datainputstream.readShort();
					data.frames[i].offsetY[i1] = datainputstream.readShort();
					data.frames[i].moduleIds[i1] = datainputstream.readByte();
				}
			}
			short readShort = datainputstream.readShort();
			data.sequence = new short[readShort];
			for (int i = 0; i < readShort; i++)
				data.sequence[i] = datainputstream.readShort();
			return data;
		} catch (Exception e) {
			return null;
		}
	}

	private TimedStore currentSlot() {
		return slots[this.level];
	}

	public static void decode(short s, byte[] bs) {
		// Decodes only while the stored slot still has no sequence, replacing the placeholder that
		// update registered.
		if (((TimedStore) byShortKey.get(String.valueOf(s))).sequence == null) {
			new TimedStore();
			TimedStore data = decode(bs);
			byShortKey.put(String.valueOf(s), data);
		}
	}

	public static void purgeSlots() {
		try {
			Enumeration enumeration = byShortKey.keys();
			while (enumeration.hasMoreElements()) {
				String s = (String) enumeration.nextElement();
				TimedStore data = (TimedStore) byShortKey.get(s);
				// Same sweep as purgeStale for animation data, with a ten-minute limit.
				if (System.currentTimeMillis() - data.lastUsed > 600000L)
					byShortKey.remove(s);
			}
		} catch (Exception e) {
		}
	}

	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++)
			cs[i] = (char) (cs[i] ^ 59 + i * 19);
		return new String(cs);
	}

	public final void paint(Painter painter) {
		if (this.entry != null && this.entry.image != null
				&& currentSlot().sequence != null) {
			// sequence maps the play position to a frame index, and each part names a module
			// rectangle in the image.
			ImageData frame = currentSlot().frames[currentSlot().sequence[this.capacity]];
			for (int i = 0; i < frame.offsetX.length; i++) {
				TimedStore data = currentSlot();
				byte b = frame.moduleIds[i];
				CacheSlotData module = data.modules[b];
				// a non-positive direction draws the frame mirrored
				if (this.remaining > 0)
					painter.drawRegion(this.entry.image, module.x, module.y,
							module.width, module.height, 0, this.index
									+ frame.offsetX[i], this.limit
									+ frame.offsetY[i] - 1, 20);
				else
					painter.drawRegion(this.entry.image, module.x, module.y,
							module.width, module.height, 2, this.index
									- frame.offsetX[i], this.limit
									+ frame.offsetY[i] - 1, 24);
			}
		}
	}

	public static void reset() {
		slots = null;
		cache = null;
		byShortKey = null;
	}

	public static void clears2() {
		// Fresh slot array and maps; anything cached before is lost.
		slots = new TimedStore[20];
		cache = new ThreadSafeMap();
		byShortKey = new ThreadSafeMap();
	}

	public static void addEntry(short level, int offsetX, int offsetY, byte meta,
			short duration, int direction) {
		ResourceCache effect;
		(effect = new ResourceCache()).level = level;
		effect.index = offsetX;
		effect.limit = offsetY;
		effect.counter = meta;
		if (effect.counter < 0)
			effect.alarmFired = true;
		else
			effect.alarmFired = false;
		// Duration is in seconds: 5 gives a deadline 5000 ms from now.
		if (duration > 0)
			effect.deadline = System.currentTimeMillis() + duration * 1000;
		else
			effect.deadline = -1L;
		effect.remaining = direction;
		atlas.active.addElement(effect);
	}

	public final void update() {
		try {
			// Takes the shared slot for this level, or registers an empty placeholder and asks the
			// network for the data.
			slots[this.level] = (TimedStore) byShortKey.get(String
					.valueOf(this.level));
			if (slots[this.level] == null) {
				slots[this.level] = new TimedStore();
				byShortKey.put(String.valueOf(this.level), slots[this.level]);
				currentSlot().lastRequested = System.currentTimeMillis();
				Network.getInstance().request((byte) 1, this.level);
			} else if (currentSlot().sequence == null
					&& System.currentTimeMillis() - currentSlot().lastRequested > 3000L) {
				currentSlot().lastRequested = System.currentTimeMillis();
				Network.getInstance().request((byte) 1, this.level);
			}
			if (currentSlot().sequence != null) {
				this.entry = (CachedData) cache.get(String
						.valueOf(this.level));
				if (this.entry == null) {
					this.entry = new CachedData();
					cache.put(String.valueOf(this.level), this.entry);
					// Tries stored image bytes first and asks the network only if that yields no
					// image, repeating at most every 6 seconds.
					this.entry.image = ImageLoader.create(Storage.load(decode("")
							+ this.level));
					if (this.entry.image == null) {
						this.entry.lastRequested = System.currentTimeMillis();
						Network.getInstance().request((byte) 0, this.level);
					}
				} else if (this.entry.image == null
						&& System.currentTimeMillis() - this.entry.lastRequested > 6000L) {
					this.entry.lastRequested = System.currentTimeMillis();
					Network.getInstance().request((byte) 0, this.level);
				}
			}
			// Frames do not advance until both image and sequence are present.
			if (this.entry == null || this.entry.image == null
					|| currentSlot().sequence == null)
				return;
			this.capacity++;
			// At the end of the sequence the effect expires, loops, or uses one play: with counter
			// 2, the first end leaves 1 and loops, and the second end leaves 0 and removes the
			// effect.
			if (this.capacity >= currentSlot().sequence.length) {
				if (this.deadline != -1L) {
					if (this.deadline - System.currentTimeMillis() <= 0L)
						atlas.active.removeElement(this);
					else
						this.capacity = 0;
				} else if (!this.alarmFired) {
					this.counter--;
					if (this.counter <= 0)
						atlas.active.removeElement(this);
					else
						this.capacity = 0;
				} else
					this.capacity = 0;
			}
			this.entry.lastUsed = System.currentTimeMillis();
			return;
		} catch (Exception e) {
			// Errors are printed and the update is skipped, so the effect stays in the list.
			System.out.println(decode("") + e.toString());
		}
	}

	public static void clears() {
		slots = null;
		cache = null;
		byShortKey = null;
	}

}

/*
 * Animates sprite instances, each created by addEntry and kept in TimedStore.instances, that name
 * a level whose frame layout (a CacheEntry) and image (an ImageEntry) are shared through two
 * static KeyTables keyed by the level's decimal string. tick() finds or creates those shared
 * entries and asks RequestQueue for what is missing, type 1 for the layout and type 0 for the
 * image, retrying after 3 and 6 seconds. putByShortKey and putByKey store the data once it
 * arrives. update() draws the current frame, and the expire methods sweep stale shared entries.
 * The tables exist only between clearSlotsB and clears or clearSlotsA.
 */
package app.ui10;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class DataCache extends TimedStore {
	/**
	 * Index into slotTable, which has 20 slots, so it must be 0 to 19; a larger value makes tick
	 * throw, and the catch there only prints the error.
	 */
	private short level;
	private int index;
	private int offset;
	/**
	 * Passes left to play when expires is -1 and flag is false; a negative value sets flag, and
	 * the animation then loops without end.
	 */
	private byte kind = 0;
	/**
	 * Positive values draw with transform 0 and the slot offsets added; zero or negative values
	 * use transform 2 with the x offset subtracted.
	 */
	private int count;
	private int frame;
	/**
	 * Absolute deadline in milliseconds, or -1 when the instance has no time limit.
	 */
	private long expires = 0;
	/**
	 * Holds the shared layout for each level; tick refreshes it from byShortKey before any other
	 * use.
	 */
	private static CacheEntry[] slotTable;
	private static KeyTable byKey;
	private static KeyTable byShortKey;
	private boolean flag;
	private ImageEntry entry;

	static {
		Static.regClass(24);
		// Runs at class load so the tables exist before the first instance ticks.
		cinitclone();
	}

	public static void cinitclone() {
		Bootstrap.register(56);
		clearSlotsB();
	}

	/**
	 * Reuses the shared entry, so every instance of this level sees the new image; the raw bytes
	 * are kept in LocalStore unless cacheMode is 1, which lets tick load them later without a
	 * request.
	 */
	public static void putByKey(byte b, byte[] bk) {
		ImageEntry tmp = (ImageEntry) byKey.get(String.valueOf(b));
		if (tmp == null) {
			tmp = new ImageEntry();
			byKey.put(String.valueOf(b), tmp);
		}
		tmp.image = ImageLoader.decode(bk);

		if (Settings.cacheMode != 1) {
			LocalStore.save(decrypt("") + b, bk);
		}
	}

	public static void expireByKey() {
		try {
			Enumeration e = byKey.keys();
			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				ImageEntry tmc = (ImageEntry) byKey.get(key);
				long now = System.currentTimeMillis();
				// An image whose lastUsed is more than 60 s old is dropped. Any exception ends the
				// sweep quietly.
				if (now - tmc.lastUsed > 60000L) {
					byKey.remove(key);
				}
			}
		} catch (Exception ex) {
			// ignore
		}
	}

	/**
	 * Layout is: a signed byte slot count, then per slot one skipped byte and four unsigned bytes;
	 * a short row count, then per row a byte count and that many (short, short, byte) triples;
	 * then a short count of frame row indices. A negative count or a short read throws, and the
	 * result is null.
	 */
	private static CacheEntry parseSlots(byte[] bArr) {
		CacheEntry tmc;
		try {
			tmc = new CacheEntry();
			ByteArrayInputStream bin = new ByteArrayInputStream(bArr);
			DataInputStream dis = new DataInputStream(bin);
			tmc.slots = new CacheSlotData[dis.readByte()];

			for (int i = 0; i < tmc.slots.length; ++i) {
				tmc.slots[i] = new CacheSlotData();
				dis.readByte();
				tmc.slots[i].key = dis.readUnsignedByte();
				tmc.slots[i].flags = dis.readUnsignedByte();
				tmc.slots[i].kind = dis.readUnsignedByte();
				tmc.slots[i].tag = dis.readUnsignedByte();
			}

			tmc.rows = new CacheRow[dis.readShort()];

			for (int i = 0; i < tmc.rows.length; ++i) {
				tmc.rows[i] = new CacheRow();

				int slotCount = dis.readByte();
				tmc.rows[i].width = new short[slotCount];
				tmc.rows[i].height = new short[slotCount];
				tmc.rows[i].data = new byte[slotCount];

				for (int j = 0; j < slotCount; ++j) {
					tmc.rows[i].width[j] = dis.readShort();
					tmc.rows[i].height[j] = dis.readShort();
					tmc.rows[i].data[j] = dis.readByte();
				}
			}

			short colCount = dis.readShort();
			tmc.cols = new short[colCount];

			for (int i = 0; i < colCount; ++i) {
				tmc.cols[i] = dis.readShort();
			}

		} catch (Exception ex) {

			return null;
		}

		return tmc;
	}

	private CacheEntry currentEntry() {
		return slotTable[level];
	}

	// Replaces the placeholder entry created by tick() once its data has arrived.
	public static void putByShortKey(short b, byte[] bk) {
		CacheEntry tmc = (CacheEntry) byShortKey.get(String.valueOf(b));
		if (tmc.cols == null) {
			new CacheEntry();
			tmc = parseSlots(bk);
			byShortKey.put(String.valueOf(b), tmc);
		}
	}

	public static void expireByShortKey() {
		try {
			Enumeration e = byShortKey.keys();

			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				CacheEntry tmc = (CacheEntry) byShortKey.get(key);
				long nowTime = System.currentTimeMillis();

				// expires here holds the time of the last layout request, as set by tick.
				if (nowTime - tmc.expires > 600000L) {
					byShortKey.remove(key);
				}
			}
		} catch (Exception ex) {
			// ignore
		}
	}

	// XOR-decodes an obfuscated string literal.
	private static String decrypt(String value) {
		char[] c = value.toCharArray();
		for (int n = 0; n < c.length; n++) {
			c[n] = (char) (c[n] ^ (59 + n * 19));
		}
		return new String(c);
	}

	public final void update(Painter dest) {
		if (this.entry == null) {
			return;
		}

		if (this.entry.image == null) {
			return;
		}

		if (currentEntry().cols == null) {
			return;
		}

		// cols maps the frame number to a row, and each byte in that row selects a slot rectangle
		// from the image.
		CacheRow rowData = currentEntry().rows[currentEntry().cols[this.frame]];

		for (int slotIdx = 0; slotIdx < rowData.width.length; ++slotIdx) {
			CacheEntry current = currentEntry();
			byte slotId = rowData.data[slotIdx];
			CacheSlotData slotInfo = current.slots[slotId];

			if (this.count > 0) {

				// Example: with index 100 and width 5, x is 105 here and 95 in the other branch; y
				// is offset plus height minus 1 in both.
				dest.drawRegion(this.entry.image,
						      slotInfo.key,
						      slotInfo.flags,
						      slotInfo.kind,
						      slotInfo.tag,
						      0,
						      this.index + rowData.width[slotIdx],
						      this.offset + rowData.height[slotIdx] - 1,
						      4 | 16);

			} else {

				dest.drawRegion(this.entry.image,
						      slotInfo.key,
						      slotInfo.flags,
						      slotInfo.kind,
						      slotInfo.tag,
						      2,
						      this.index - rowData.width[slotIdx],
						      this.offset + rowData.height[slotIdx] - 1,
						      8 | 16);
			}

		}
	}

	/**
	 * After this, every table access fails until clearSlotsB runs again.
	 */
	public static void clearSlotsA() {
		slotTable = null;
		byKey = null;
		byShortKey = null;
	}

	public static void clearSlotsB() {
		slotTable = new CacheEntry[20];
		byKey = new KeyTable();
		byShortKey = new KeyTable();
	}

	public static void addEntry(short level, int index, int offset, byte kind,
			short expiresSec, int spec) {
		DataCache item = new DataCache();
		item.level = level;
		item.index = index;
		item.offset = offset;
		item.kind = kind;

		if (item.kind < 0) {
			item.flag = true;
		} else {
			item.flag = false;
		}

		if (expiresSec > 0) {
			// expiresSec is at most 32767, so the product fits in an int; 5 seconds gives now plus
			// 5000.
			item.expires = System.currentTimeMillis() + (expiresSec * 1000);
		} else {
			item.expires = -1;
		}

		item.count = spec;
		TimedStore.instances.addElement(item);
	}

	public final void tick() {
		try {
			slotTable[this.level] = (CacheEntry) byShortKey.get(String
					.valueOf(this.level));
			if (slotTable[this.level] == null) {

				slotTable[this.level] = new CacheEntry();
				byShortKey.put(String.valueOf(this.level), slotTable[this.level]);
				// The expires field doubles as a request timestamp, which paces the 3 s retry
				// below.
				currentEntry().expires = System.currentTimeMillis();
				RequestQueue.instance().request((byte) 1, this.level);

			} else if (currentEntry().cols == null
					&& System.currentTimeMillis() - currentEntry().expires > 3000L) {
				currentEntry().expires = System.currentTimeMillis();

				RequestQueue.instance().request((byte) 1, this.level);
			}

			if (currentEntry().cols != null) {
				this.entry = (ImageEntry) byKey.get(String
						.valueOf(this.level));
				if (this.entry == null) {
					this.entry = new ImageEntry();
					byKey.put(String.valueOf(this.level), this.entry);
					// The image is looked for in LocalStore first and requested only if it cannot
					// be decoded from there.
					this.entry.image = ImageLoader.decode(LocalStore
							.load(decrypt("") + this.level));

					if (this.entry.image == null) {

						this.entry.requestedAt = System.currentTimeMillis();
						RequestQueue.instance().request((byte) 0, this.level);
					}

				} else if (this.entry.image == null
						&& System.currentTimeMillis() - this.entry.requestedAt > 6000L) {
					this.entry.requestedAt = System.currentTimeMillis();

					RequestQueue.instance().request((byte) 0, this.level);
				}
			}

			if (this.entry == null || this.entry.image == null
					|| currentEntry().cols == null) {
				return;
			}

			++this.frame;
			// At the end of the frames the instance either expires by time or counts down kind.
			// With kind 3 and no deadline it plays three full passes and is then removed.
			if (this.frame >= currentEntry().cols.length) {
				if (this.expires != -1) {
					if (this.expires - System.currentTimeMillis() <= 0) {
						TimedStore.instances.removeElement(this);
					} else {
						this.frame = 0;
					}
				} else if (!this.flag) {
					--this.kind;
					if (this.kind <= 0) {
						TimedStore.instances.removeElement(this);
					} else {
						this.frame = 0;
					}
				} else {
					this.frame = 0;
				}
			}
			// Refreshing lastUsed keeps expireByKey from dropping an image that is still on
			// screen.
			this.entry.lastUsed = System.currentTimeMillis();

		} catch (Exception e) {
			System.out.println(decrypt("") + e.toString());
		}
	}

	public static void clears() {
		slotTable = null;
		byKey = null;
		byShortKey = null;
	}
}

/*
 * Plays sprite animations as tasks queued in TimedStore.tasks, loading their data on demand. Two
 * static CacheTables keyed by the id's decimal string hold that data: cacheA holds
 * TimeWindowSleeper image holders and cacheB holds CacheSlotData animation entries. tick looks up
 * both for the task's id and asks ResourceClient for whatever is missing (type 1 for the
 * animation, type 0 for the image). Only once both are present does tick advance the frame
 * counter, and run then draws the frame that counter selects. register and registerShort fill the
 * caches when data arrives, and the purge methods evict idle entries.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class DelayedFetchTask extends TimedStore {
	/**
	 * Animation id; it indexes slots and, as a string, keys both caches.
	 */
	private short level;
	private TimeWindowSleeper window;
	/**
	 * Screen x of the anchor; part offsets are added to it, or subtracted when mirrored.
	 */
	private int index;
	private int pageId;
	/**
	 * Position within the entry's sequence, not a frame number.
	 */
	private int counter;
	/**
	 * Positive draws unmirrored; zero or negative draws mirrored.
	 */
	private int direction;
	/**
	 * Remaining cycles when there is no deadline and flag is false.
	 */
	private byte mode = 0;
	/**
	 * Absolute deadline in milliseconds, or -1 when no duration was given.
	 */
	private long expiresAt = 0;

	/**
	 * Entry last looked up by tick for each id; with 20 slots, only ids 0 to 19 fit.
	 */
	private static CacheSlotData[] slots;
	private static CacheTable cacheA;
	private static CacheTable cacheB;
	
	/**
	 * True when loops was negative, making a task without a deadline repeat endlessly.
	 */
	private boolean flag;

	static {
		Static.regClass(24);
		cinitclone();
	}
	public static void cinitclone() {
		Bootstrap.prepare(56);
		initTables();
	}

	/**
	 * Creates the holder for id if it is absent and stores the decoded image in it; the raw bytes
	 * are also saved locally unless GameConfig.saveMode is 1.
	 */
	public static void register(byte id, byte[] data) {
		TimeWindowSleeper holder;
		if ((holder = (TimeWindowSleeper)cacheA.get(String.valueOf(id))) == null) {
			holder = new TimeWindowSleeper();
			cacheA.put(String.valueOf(id), holder);
		}

		holder.data = ImageLoader.decode(data);
		if (GameConfig.saveMode != 1) {
			LocalStore.save(new StringBuffer().append(decodeString("")).append(id).toString(), data);
		}
	}

	public static void purgeExpired() {
		try {
			Enumeration keys = cacheA.keys();

			while (keys.hasMoreElements()) {
				String key = (String)keys.nextElement();
				TimeWindowSleeper holder = (TimeWindowSleeper)cacheA.get(key);
				// Holders unused for over 60 seconds are dropped; tick refreshes lastUsed whenever
				// it plays with one.
				if (System.currentTimeMillis() - holder.lastUsed > 60000L) {
					cacheA.remove(key);
				}
			}
		} catch (Exception e) {
		}
	}

	// Layout: module count, modules (skipped byte + x, y, width, height),
	// frame count, frames (part count + x, y, module id per part), sequence length, sequence.
	private static CacheSlotData decodeEntry(byte[] data) {
		try {
			CacheSlotData entry = new CacheSlotData();
			ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
			DataInputStream in = new DataInputStream(byteStream);
			// The module count is a signed byte, so a count above 127 reads as negative, array
			// creation throws, and the catch returns null.
			entry.modules = new ModuleRect[in.readByte()];

			for (int i = 0; i < entry.modules.length; ++i) {
				entry.modules[i] = new ModuleRect();
				in.readByte();
				entry.modules[i].x = in.readUnsignedByte();
				entry.modules[i].y = in.readUnsignedByte();
				entry.modules[i].width = in.readUnsignedByte();
				entry.modules[i].height = in.readUnsignedByte();
			}

			entry.frames = new AnimFrame[in.readShort()];

			for (int i = 0; i < entry.frames.length; ++i) {
				entry.frames[i] = new AnimFrame();
				short partCount = (short)in.readByte();
				entry.frames[i].xs = new short[partCount];
				entry.frames[i].ys = new short[partCount];
				entry.frames[i].moduleIds = new byte[partCount];

				for (int j = 0; j < partCount; ++j) {
					entry.frames[i].xs[j] = in.readShort();
					entry.frames[i].ys[j] = in.readShort();
					entry.frames[i].moduleIds[j] = in.readByte();
					// A part that points outside the module table rejects the whole entry.
					if (entry.frames[i].moduleIds[j] < 0 || entry.frames[i].moduleIds[j] >= entry.modules.length) {
						return null;
					}
				}
			}

			short sequenceLength = in.readShort();
			entry.sequence = new short[sequenceLength];

			for (int i = 0; i < sequenceLength; ++i) {
				entry.sequence[i] = in.readShort();
				// Each sequence value must name an existing frame; with 3 frames, only 0 to 2
				// pass.
				if (entry.sequence[i] < 0 || entry.sequence[i] >= entry.frames.length) {
					return null;
				}
			}

			return entry;
		} catch (Exception e) {
			return null;
		}
	}

	private CacheSlotData current() {
		return slots[level];
	}

	public static void registerShort(short id, byte[] data) {
		// Decodes only while the cached entry has no sequence, such as the placeholder tick
		// stores; an entry that is already loaded is kept.
		if (((CacheSlotData)cacheB.get(String.valueOf(id))).sequence == null) {
			new CacheSlotData();
			CacheSlotData entry = decodeEntry(data);
			cacheB.put(String.valueOf(id), entry);
		}
	}

	public static void purgeExpiredLong() {
		try {
			Enumeration keys = cacheB.keys();

			while (keys.hasMoreElements()) {
				String key = (String)keys.nextElement();
				CacheSlotData entry = (CacheSlotData)cacheB.get(key);
				// Entries are dropped 10 minutes after their loadedAt time.
				if (System.currentTimeMillis() - entry.loadedAt > 600000L) {
					cacheB.remove(key);
				}
			}
		} catch (Exception e) {
		}
	}

	private static String decodeString(String text) {
		char[] chars = text.toCharArray();

		for (int i = 0; i < chars.length; ++i) {
			// Each char is XORed with 59 + 19*i, so index 2 uses 97; applying this twice gives
			// back the input.
			chars[i] ^= 59 + i * 19;
		}

		return new String(chars);
	}

	public final void run(Painter painter) {
		// Nothing is drawn until both the image and the sequence are loaded.
		if (window != null && window.data != null && this.current().sequence != null) {
			AnimFrame frame = this.current().frames[this.current().sequence[counter]];

			for (int i = 0; i < frame.xs.length; ++i) {
				CacheSlotData entry = current();
				byte moduleId = frame.moduleIds[i];
				ModuleRect module = entry.modules[moduleId];
				if (direction > 0) {
					// Unmirrored parts add their offsets to the anchor, and every part is drawn
					// one pixel above its stored y.
					painter.drawRegion(window.data, module.x, module.y, module.width, module.height, 0, index + frame.xs[i], pageId + frame.ys[i] - 1, 20);
				} else {
					// mirrored: offsets go the other way and the part is anchored on its right edge
					painter.drawRegion(window.data, module.x, module.y, module.width, module.height, 2, index - frame.xs[i], pageId + frame.ys[i] - 1, 24);
				}
			}
		}
	}

	public static void initSlots() {
		// After this, initTables must run again before tasks tick or register is called.
		slots = null;
		cacheA = null;
		cacheB = null;
	}

	public static void initTables() {
		slots = new CacheSlotData[20];
		cacheA = new CacheTable();
		cacheB = new CacheTable();
	}
	/**
	 * Queues a task for animation id at (x, y). A positive seconds value plays until that time
	 * passes, checked only at the end of each cycle; otherwise loops sets the number of cycles,
	 * and a negative value means endless.
	 */
	public static void schedule(short id, int x, int y, byte loops, short seconds, int dir) {
		DelayedFetchTask task = new DelayedFetchTask();
		task.level = id;
		task.index = x;
		task.pageId = y;
		task.mode = loops;
		if (task.mode < 0) {
			task.flag = true;
		} else {
			task.flag = false;
		}

		if (seconds > 0) {
			// seconds * 1000 uses int arithmetic; the largest short, 32767, gives 32767000, well
			// within range.
			task.expiresAt = System.currentTimeMillis() + seconds * 1000;
		} else {
			task.expiresAt = -1L;
		}

		task.direction = dir;
		TimedStore.tasks.addElement(task);
	}

	public final void tick() {
		try {
			// The slot is read again from cacheB on every tick, so an entry stored later by
			// registerShort is picked up.
			slots[level] = (CacheSlotData)cacheB.get(String.valueOf(level));
			if (slots[level] == null) {
				// An empty placeholder marks the request as pending, so later ticks retry only
				// after 3 seconds rather than on every tick.
				slots[level] = new CacheSlotData();
				cacheB.put(String.valueOf(level), slots[level]);
				this.current().requestedAt = System.currentTimeMillis();
				ResourceClient.getInstance().request((byte)1, level);
			} else if (this.current().sequence == null && System.currentTimeMillis() - this.current().requestedAt > 3000L) {
				this.current().requestedAt = System.currentTimeMillis();
				ResourceClient.getInstance().request((byte)1, level);
			}

			if (this.current().sequence != null) {
				window = (TimeWindowSleeper)cacheA.get(String.valueOf(level));
				if (window == null) {
					window = new TimeWindowSleeper();
					cacheA.put(String.valueOf(level), window);
					// Tries the copy saved locally by register before asking the server.
					window.data = ImageLoader.decode(LocalStore.load(new StringBuffer().append(decodeString("")).append(level).toString()));
					if (window.data == null) {
						window.requestedAt = System.currentTimeMillis();
						ResourceClient.getInstance().request((byte)0, level);
					}
				} else if (window.data == null && System.currentTimeMillis() - window.requestedAt > 6000L) {
					window.requestedAt = System.currentTimeMillis();
					ResourceClient.getInstance().request((byte)0, level);
				}
			}

			if (window == null || window.data == null || this.current().sequence == null) {
				return;
			}

			++counter;
			if (counter >= this.current().sequence.length) {
				// At the end of a cycle, a task with a deadline leaves once the deadline has
				// passed. Otherwise a finite count is decremented, so loops of 3 plays 3 cycles
				// and loops of 0 plays 1; an endless task restarts.
				if (expiresAt != -1L) {
					if (expiresAt - System.currentTimeMillis() <= 0L) {
						TimedStore.tasks.removeElement(this);
					} else {
						counter = 0;
					}
				} else if (!flag) {
					--mode;
					if (mode <= 0) {
						TimedStore.tasks.removeElement(this);
					} else {
						counter = 0;
					}
				} else {
					counter = 0;
				}
			}

			// Keeps the image alive against purgeExpired.
			window.lastUsed = System.currentTimeMillis();
			return;
		} catch (Exception e) {
			System.out.println(new StringBuffer().append(decodeString("")).append(e.toString()).toString());
			return;
		}
	}

	public static void clears() {
		// Releases the same tables as initSlots.
		slots = null;
		cacheA = null;
		cacheB = null;
	}
}

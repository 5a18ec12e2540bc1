/*
 * Drives a task bound to one level and interval, taking its slot and level from an entry polled
 * from Sample and matching them against the page and counter on GcReleaseTask. b_ and setup pick
 * the interval, and tick then resets the shared TaskTimer, sets a longer timer, re-runs setup and
 * sets state flags, or restarts through start. The static enabled flag and timestamp are shared by
 * every instance, and enabled lapses 120000 ms after timestamp.
 */
package m;

public final class TimedTask extends GameBase {
	
	static {
		Static.regClass(66);
		cinitclone();
	}
	public static void cinitclone() {
		LimitConfig.setLimit(50);
		prepare();
	}
	
	// Each character is XORed with a key that grows with its position
	private static String unscramble(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// The key grows by 7 per position, so position 0 uses 82 and position 3 uses 103.
			chars[i] = (char) (chars[i] ^ (82 + i * 7));
		}
		return new String(chars);
	}
	private EntryList entry; public int slotId;

	public static boolean enabled; public static long timestamp;
	@Override
	public final void b_() {
		super.b_();
		
		this.entry = Sample.pollCount(1);
		if (entry != null) {
			this.slotId = entry.index;
			this.level = entry.level;

			// The counter becomes the interval only on the matching page and when it is a multiple
			// of 5; a counter of 15 gives 15, while 12 falls through to 5.
			if (GcReleaseTask.pageId == entry.level && (GcReleaseTask.counterNine % 5 == 0)) {
				this.interval = GcReleaseTask.counterNine;
				return;
			}
		}
		this.interval = 5;
		// This clears enabled for every instance, not only this one.
		enabled = false;
	}
	
	@Override
	public final void a_() {
		this.entry = Sample.pollCount(1);
		super.a_();
	}
	
	public final void tick() {
		if (level < 0) {
			TaskTimer timer = TaskTimer.instance;
			TaskTimer.reset();
		} else if (GameBase.isReady()) {
			
			boolean next = false;
			// next is set only on the matching page and counter, with progress under a twentieth
			// of total (total 200 means done below 10) and some queued task still having work
			// left.
			if (Sample.active && GcReleaseTask.pageId == level && GcReleaseTask.counterNine == interval
					&& Sample.getState().progress != null
					&& Sample.getState().progress.done < Sample.getState().progress.total / 20) {
				for (int i = 0; i < Downloads.queue.size(); i++) {
					QueueEntry queued = (QueueEntry) Downloads.queue.elementAt(i);
					if (queued.task != null && queued.task.remaining > 0) {
						next = true;
						break;
					}
				}
			}
			
			if (!next) {
				
				// Multiplying before dividing keeps the integer division from cutting off the
				// result; a timeout of 30 gives 300.
				long top = 100L * TaskTimer.timeout / 10L;
				TaskTimer.setTimer(top);
				
				GameBase.setActive(true);
				
				TaskTimer.setTimer(top);
				return;
			}
		} else if (GcReleaseTask.pageId == level && GcReleaseTask.counterNine == interval) {
				
			if (entry != null && entry.count >= entry.max) {
				Downloads.setStatus(unscramble(""));
				TaskTimer timer = TaskTimer.instance;
				TaskTimer.reset();
				return;
			}
			
			boolean nf;
			if (Sample.getState().name.equals(TaskTimer.currentName)) {
				if (Sample.getState().progress != null
						&& Sample.getState().progress.done < Sample.getState().progress.total / 10) {
					if (!Session.isBusy()) {
						StatusView.getCurrent().setLabel(unscramble(""));
						Session.setTimeout(200000L);
						StatusView.getCurrent().setLabel(unscramble(""));
					}
					nf = false;
				} else {
					nf = false;
				}
			} else {
				// enabled lapses once more than 120000 ms have passed since timestamp.
				if (enabled && System.currentTimeMillis() - timestamp > 120000L) {
					enabled = false;
				}
				nf = enabled;
			}
			
			if (!nf) {
				// The current slotId becomes the new level, and the slot is set to 8.
				setup(slotId, 8);
			}
			
			// A capacity of 400 at scale 25 makes the threshold 100.
			if (Sample.getState().used < Sample.getState().capacity * Sample.scale / 100) {
				Sample.getState().setFlag(17);
			}
			
			if (Sample.getState().elapsed < Sample.getState().limit * Sample.timeScale / 100) {
				
				int now = (int) (System.currentTimeMillis() / 1000L);
				for (int i = 0; i < Sample.getState().items.size(); i++) {
					PendingItem item = (PendingItem) Sample.getState().items.elementAt(i);
					// The time left is duration minus the seconds since startTime, and any type 21
					// item with at least 2 seconds left skips flag 16.
					if (item.request.type == 21 && item.duration - (now - item.startTime) >= 2) {
						return;
					}
				}
				
				Sample.getState().setFlag(16);
				return;
			}
		} else {
			start(level, interval, target, options);
		}
	}
	
	@Override
	public final String toString() {
		return unscramble("");
	}

	public final void setup(int idx, int slotId) {
		super.b_();
		
		// Unlike b_, setup drops the polled entry.
		this.entry = null;
		this.slotId = slotId;
		this.level = idx;
		
		if (GcReleaseTask.pageId == idx && (GcReleaseTask.counterNine % 5 == 0)) {
			this.interval = GcReleaseTask.counterNine;
		} else {
			this.interval = 5;
		}
	}

	public static void prepare() {
	}
	
	public static void resetStatics() {
		enabled = false;
		timestamp = 0L;
	}

	public static void clears() {
		enabled = false;
		timestamp = 0L;
	}
}

/*
 * Periodic task that re-enables itself while active, and otherwise acts only when its level and
 * delegate match TimeWindowSleeper's state and mode. On a match it first checks the queue against
 * the requested state and cursor, logging and delaying 500 ms on a mismatch, or else schedules a
 * timer request at most once a minute.
 */
package app.ui10;

public final class DelayedFetchTask extends GameBase {

	// Time of the last scheduled request, in milliseconds
	private long lastScheduleTime;
	private static String pageId;
	
	static {
	      // Registration runs before cinitclone, so Registry.init and pageId setup happen once, at
	      // class load.
	      Static.regClass(16);
	      cinitclone();
	}
	
	  public static void cinitclone() {
		    Registry.init(25);
		    initPageId();
		  }
	
	public static void initPageId() {
		pageId = decodeString("");
	}

	public final void run() {
		if (isActive()) {
			setEnabled(true);
		} else if (level == TimeWindowSleeper.state 
				&& delegate == TimeWindowSleeper.mode) {
			// A queue mismatch takes priority, so no timer request is made until the queue catches
			// up.
			if (QueueControl.getQueue().state != AppMidlet.requestedState || QueueControl.getQueue().cursor != AppMidlet.cursor) {
				QueueControl.log(AppMidlet.requestedState, AppMidlet.cursor);
				AppMidlet.setDelay(500L);
			} else if (System.currentTimeMillis() - this.lastScheduleTime >= 60000L) {
				// Schedules at most once a minute
				TimerService.getTimer().schedule(decodeString(""));
				// Because lastScheduleTime starts at 0, the first matching run always schedules.
				this.lastScheduleTime = System.currentTimeMillis();
			}
		} else {
			update(level, delegate, target, tags);
		}
	}

	public final void onTick(int first, int second) {
		super.reset();
		level = AppMidlet.owner;
		delegate = AppMidlet.dirty4;
		bufferSize = TimeWindowSleeper.create(AppMidlet.owner);
	}

	public final String toString() {
		return new StringBuffer().append(pageId).append(decodeString("")).toString();
	}
	  
	// XORs each character with a key that grows with its position
	private static String decodeString(String value) {
		char[] chars = value.toCharArray();

		for (int i = 0; i < chars.length; ++i)
		   chars[i] ^= 99 + i * 20;

		return new String(chars);
	  }
		
	public static void clearPageId() {
		pageId = null;
		
	}
		
	public static void clears() {
		pageId = null;
		
	}
	
	}

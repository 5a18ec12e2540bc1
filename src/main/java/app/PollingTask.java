/*
 * Steps a polling task: when idle it asks for work; when ready and active it first syncs the
 * launcher's status and size to the environment values, pausing 500 ms, and otherwise logs through
 * the GC worker at most once a minute; other state and mode pairs go to process.
 */
package app;

public final class PollingTask extends TaskBase {

	// time of the last log entry, in milliseconds
	private long index;

	private static String pageId;
	
	static {
		Static.regClass(16);
		cinitclone();
	}

	public static void cinitclone() {
		TaskTypes.setTaskType(25);
		initPageId();
	}

	public static void initPageId() {
		pageId = decode("");
	}

	public final void run() {
		if (isIdle()) {
			requestWork(true);
			return;
		}
		if (state == States.STATE_READY && mode == States.MODE_ACTIVE) {
			boolean changed = (Launcher.getInstance().status != Env.stateCode || Launcher.getInstance().size != Env.maxSize);
			if (changed) {
				Launcher.write(Env.stateCode, Env.maxSize);
				Env.sleep(500L);
				// Returning after a sync defers the log check to a later run.
				return;
			}
			// log at most once a minute
			if (System.currentTimeMillis() - index >= 60000L) {
				GcWorker.getInstance().log(decode(""));
				index = System.currentTimeMillis();
			}
			return;
		}
		process(state, mode, count, limit);
	}

	public final void update(int width, int height) {
		super.reset();
		state = Env.initialState;
		mode = Env.initialMode;
		value = States.getValue(Env.initialState);
	}

	public final String toString() {
		return new StringBuffer().append(pageId).append(decode("")).toString();
	}
	
	// XOR-decodes an obfuscated string
	private static String decode(String content) {
		char[] source = content.toCharArray();
		for (int i = 0; i < source.length; i++) {
			// Each character is XORed with 99 + 20*i, so position 2 uses 139; applying it twice
			// gives back the input.
			source[i] = (char)(((int)source[i]) ^ (99 + i * 20));
		}
		return new String(source);
	}
	
	public static void clearPageId() {
		pageId = null;
	}
	
	public static void clears() {
		pageId = null;
	}
}

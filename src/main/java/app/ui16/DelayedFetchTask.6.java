/*
 * Abstract task base with run and process hooks that also holds four shared static GcReleaseTask
 * instances. The static block registers the class and then creates all four, and clears sets them
 * back to null.
 */
package app.ui16;

public abstract class DelayedFetchTask {

	public static GcReleaseTask index;


	public static GcReleaseTask gcReleaseTask;


	public static GcReleaseTask clampedSelectTask;


	public static GcReleaseTask cacheSlotData;

	public DelayedFetchTask() {
	}

	abstract public void run();

	public static void cinitclone() {
		ClassInitHook.enter(61);
		initObjects();
	}

	public static void initFields() {
		index = null;
		gcReleaseTask = null;
		clampedSelectTask = null;
		cacheSlotData = null;
	}

	public static void initObjects() {
		index = new GcReleaseTask();
		gcReleaseTask = new GcReleaseTask();
		clampedSelectTask = new GcReleaseTask();
		cacheSlotData = new GcReleaseTask();
	}

	abstract public void process(TaskInput input);

	public static void clears() {
		index = null;
		gcReleaseTask = null;
		clampedSelectTask = null;
		cacheSlotData = null;
	}

	static {
		Static.regClass(23);
		// This runs after regClass, so all four fields are non-null once class loading finishes.
		cinitclone();
	}

}

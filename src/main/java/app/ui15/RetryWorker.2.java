/*
 * Holds four shared static WorkerTask slots, created during class initialization and nulled again
 * by either reset method; subclasses supply handle and execute.
 */
package app.ui15;

public abstract class RetryWorker {

	public static WorkerTask fetchTask;
	static {
		Static.regClass( 23 );
		cinitclone();
	}

	/**
	 * These fields are declared after the static block but have no initializer, so the tasks
	 * created in that block are kept, not overwritten.
	 */
	public static WorkerTask slotData;
	public static WorkerTask gcTask;
	public static WorkerTask selectTask;

	// Registers this class and creates its static tasks.
	public static void cinitclone() {
		Registry.regMethod( 61 );
		createSlots();
	}

	public abstract void handle( WorkItem item );
	public abstract void execute();

	public static void resetFields() {
		fetchTask = null;
		gcTask = null;
		selectTask = null;
		slotData = null;
	}

	public static void createSlots() {
		fetchTask = new WorkerTask();
		gcTask = new WorkerTask();
		selectTask = new WorkerTask();
		slotData = new WorkerTask();
	}

	public static void clears() {
		fetchTask = null;
		gcTask = null;
		selectTask = null;
		slotData = null;
	}

}

/*
 * Keeps four shared ClampedSelectTask instances in static fields, filled once during class
 * initialization; reset and clears each set all four to null, and only createDefaults refills
 * them.
 */
package app.ui10;

import app.ui7.Static;

public abstract class DelayedFetchTask {

	public static ClampedSelectTask slots;
	public static ClampedSelectTask levels;
	public static ClampedSelectTask selects;
	public static ClampedSelectTask constants;

	public static void reset() {
		slots = null;
		levels = null;
		selects = null;
		constants = null;
	}

	public static void clears() {
		slots = null;
		levels = null;
		selects = null;
		constants = null;
	}

	static {
		Static.regClass(23);
		// Runs after the class registration call, so all four fields are non-null once loading
		// finishes.
		cinitclone();
	}

	public abstract void run();

	public abstract void handle(TaskInput input);

	public static void cinitclone() {
		Bootstrap.prepare(61);
		createDefaults();
	}

	public static void createDefaults() {
		slots = new ClampedSelectTask();
		levels = new ClampedSelectTask();
		selects = new ClampedSelectTask();
		constants = new ClampedSelectTask();
	}

}

/*
 * Holds a static started flag that class initialisation sets true and that disable or clears set
 * false.
 */
package app;

public final class StartFlag {
	public static boolean started;
	
	static {
		Static.regClass(62);
		cinitclone();
	}
	
	public static void cinitclone() {
		Bootstrap.init(18);
		enable();
	}
	
	public static void disable() {
		started = false;
	}
	
	public static void enable() {
		started = true;
	}
	
	public static void clears() {
		started = false;
	}
}

/*
 * Holds a static enabled flag that class initialization sets true; disable and clears set it
 * false, and enable sets it true again.
 */
package app.ui6;

public final class StartFlag {

    public static boolean enabled;

    static {
        Static.regClass(62);
        initClass();
    }

    public static void initClass() {
        StateHolder.setState(18);
        enable();
    }

    public static void disable() { enabled = false; }

    public static void enable() { enabled = true; }

    public static void clears() {
        enabled = false;
    }
}

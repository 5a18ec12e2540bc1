package app.ui5;

/**
 * Static flag that is switched on during class initialisation via
 * {@link #cinitclone()}. Holder for one boolean and its manipulators.
 */
public final class StartFlag {

    /** Armed flag — `true` once {@code arm()} has been called. */
    public static boolean armed;

    static {
        Static.regClass(62);
        cinitclone();
    }

    public static void cinitclone() {
        Bootstrap.step(18);
        arm();
    }

    /** Reset the flag back to its default. */
    public static void disarm() {
        armed = false;
    }

    /** Flip the flag on. */
    public static void arm() {
        armed = true;
    }

    public static void clears() {
        armed = false;
    }
}

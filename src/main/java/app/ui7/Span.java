/*
 * Span stores a start/end pair plus count, kind and level fields, and isValid checks the pair
 * against the ranges in Bounds. One static Sleeper is shared by every span and can block validity.
 * Loading the class runs registration calls before any span is used.
 */
package app.ui7;

public final class Span {
    public int start;
    public int end;
    public int count = 0;
    public byte kind = 0;
    public int level;
    /**
     * Static, so one sleeper affects every span's isValid at once; resetSleeper and clears both
     * null it.
     */
    public static Sleeper TimeWindowSleeper;

    public Span(int start, int end) {
        this.start = start;
        this.end = end;
    }

    static {
        Static.regClass(25);
        cinitclone();
    }
    public static void cinitclone() { Registrar.register(33); prepare(); }
    public static void prepare() { }

    // Inside the horizontal range, inside the vertical range plus a 30 margin, and no sleeper in state 8
    public final boolean isValid() {
        if (this.start < Bounds.MIN) return false;
        if (this.start > Bounds.MIN + Bounds.STEP) return false;
        if (this.end < Bounds.MIN2) return false;
        // For example, with MIN2 0 and STEP2 100, end 130 passes and 131 fails.
        if (this.end > Bounds.MIN2 + Bounds.STEP2 + 30) return false;
        // A null sleeper counts as valid.
        return (Span.TimeWindowSleeper == null || Span.TimeWindowSleeper.state != 8);
    }

    public static void resetSleeper() { Span.TimeWindowSleeper = null; }

    public static void clears() { Span.TimeWindowSleeper = null; }
}

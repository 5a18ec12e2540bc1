package app.ui;

public final class DelayedFetchTask
{
    public int index;
    public int length;
    public int counter = 0;
    public byte state = 0;
    public int span;

    /**
     * Static, so clearing it affects isValid for every task.
     */
    public static TaskContext context;

    static
    {
        Static.regClass(25);
        cinitclone();
    }

    public DelayedFetchTask(final int position, final int length)
    {
        this.index = position;
        this.length = length;
    }

    public static void cinitclone() {
        ClassRegistry.register(33);
		reset();
	}

    public static void reset() {
	}

    // True when both coordinates lie inside the current limits (the second one with 30 extra)
    // and the shared context is not in mode 8.
    public final boolean isValid()
    {
        // Bounds are inclusive, so an index equal to left or left plus width still passes.
        if (index < Limits.left) return false;
        if (index > Limits.left + Limits.width) return false;
        if (length < Limits.top) return false;
        if (length > Limits.top + Limits.height + 30) return false;
        // A null context counts as valid, so after clearState or clears only the bounds decide.
        return context == null || context.mode != 8;
    }

    public static void clearState() {
        context = null;
    }

    public static void clears() {
        context = null;
    }
}

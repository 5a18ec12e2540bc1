/*
 * Splits two strings through TextWrap's primary and secondary splitters with 155, and keeps the
 * other arguments as passed in public mutable fields.
 */
package app.ui2;

public final class textFieldB {
    public int index;
    public short TimeWindowSleeper;
    public String[] ClampedSelectTask;
    public String[] level;
    public String[] StringConstants;
    public short[] pageId;

    public textFieldB(byte scheduler, String StringConstant, String level, String[] ClampedSelectTask, short[] pageId, short TimeWindowSleeper) {
        this.index = scheduler;
        this.ClampedSelectTask = TextWrap.primary.split(StringConstant, 155);
        this.StringConstants = TextWrap.secondary.split(level, 155);
        // This array and pageId below are stored by reference, so the caller's later changes show
        // through these fields.
        this.level = ClampedSelectTask;
        this.pageId = pageId;
        this.TimeWindowSleeper = TimeWindowSleeper;
    }
}

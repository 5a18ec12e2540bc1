/*
 * Bundles an index, two string arrays built from constructor strings by TimeWindowSleeper's
 * primary and secondary objects with argument 155, and caller-supplied arrays and a short.
 */
package j;

public final class DelayedFetchTask {

    public int         index;
    public String[]    StringConstants;
    public String[]    level;
    public String[]    entries;
    public short[]     GcReleaseTask;
    public short       value;

    public DelayedFetchTask(byte i, String s, String s1,
                     String[] ss, short[] ss1, short s2) {
        index      = i;
        StringConstants       = TimeWindowSleeper.primary.text(s, 155);
        level    = TimeWindowSleeper.secondary.text(s1, 155);
        // Array references are stored, not copied, so later changes to ss or ss1 show through
        // these fields.
        entries = ss;
        GcReleaseTask  = ss1;
        value      = s2;
    }
}

/*
 * Holds one record whose constructor copies a byte index, list and item indices, two strings and
 * two ints straight into public fields, with no checks.
 */
package app.ui13;

public final class ClampedSelectTask
{
    public int index;

    public String StringConstants;

    public int itemIndex;

    public int listIndex;

    public String caption;

    public int value;

    public int TimeWindowSleeper;

    public ClampedSelectTask(byte scheduler, int i, int i1, String s, String s1, int i2, int i3)
    {
        listIndex = i;
        itemIndex = i1;
        // A negative byte stays negative when widened to int.
        index = scheduler;
        StringConstants = s;
        caption = s1;
        value = i2;
        TimeWindowSleeper = i3;
    }
}

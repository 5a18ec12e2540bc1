/*
 * Bundles seven public values that the constructor assigns directly from its arguments.
 */
package i;

public final class ClampedSelectTask {
    public int index;
    public int pageId;
    public int listIndex;
    public String text0;
    public String text1;
    public int Element;
    public int text;

    public ClampedSelectTask(byte b, int i1, int i2, String s, String s1, int i3, int i4)
    {
        pageId = i1;
        listIndex = i2;
        // The byte argument widens to int, so index stays within -128 to 127.
        index = b;
        text0 = s;
        text1 = s1;
        Element = i3;
        text = i4;
    }
}

/*
 * Holds a record whose two string arrays are decoded from constructor strings by two ListDecoders
 * instances, each passed 155.
 */
package i;

public final class DelayedFetchTask {
    public int index;
    public short[] pageId;
    public String[] textFieldB;
    public String[] StringConstants;
    public String[] level;
    public short TimeWindowSleeper;

    public DelayedFetchTask(byte b, String s, String s1, String[] ss, short[] ss1, short s2)
    {
        index = b;
        textFieldB = ListDecoders.primary.decodeList(s, 155);
        StringConstants = ListDecoders.secondary.decodeList(s1, 155);
        // These arrays are stored as passed, without decoding.
        level = ss;
        pageId = ss1;
        TimeWindowSleeper = s2;
    }
}

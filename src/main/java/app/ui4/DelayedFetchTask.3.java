/*
 * Bundles an index, codes, a count and text arrays; the constructor unpacks two packed strings
 * through the shared StringTables parsers and stores the passed arrays by reference.
 */
package app.ui4;

public final class DelayedFetchTask {
    public short count;
    public short[] codes;
    public String[] names;
    public String[] descriptions;
    public String[] entries;
    public int index;

    public DelayedFetchTask(byte paramByte, String paramString1, String paramString2, String[] paramArrayOfString, short[] paramArrayOfShort, short paramShort)
    {
        // The byte is sign-extended, so index ranges from -128 to 127.
        this.index = paramByte;
        // Both packed strings are unpacked into arrays by the shared string tables
        this.names = StringTables.primary.parse(paramString1, 155);
        this.descriptions = StringTables.secondary.parse(paramString2, 155);
        // The caller's arrays are shared as they are, so later changes on either side are seen by
        // both.
        this.entries = paramArrayOfString;
        this.codes = paramArrayOfShort;
        this.count = paramShort;
    }
}

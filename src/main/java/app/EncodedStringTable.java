/*
 * Holds one entry built once in the constructor: a byte index, two texts each wrapped at width 155
 * into line arrays, plus a string array, a short array and a short level stored as given.
 */
package app;

public final class EncodedStringTable
{
    public int index;

    public String textFieldB[];

    public String StringConstants[];

    public String text[];

    public short pageId[];

    public short level;

    public EncodedStringTable(byte scheduler, String s, String s1, String as[], short as1[], short s2)
    {
        index = scheduler;
        // break both texts into lines 155 wide
        textFieldB = BitmapFont.font1.wrapLines(s, 155);
        // The second text is wrapped by the second font, so its line breaks can differ from the
        // first text's.
        StringConstants = BitmapFont.font2.wrapLines(s1, 155);
        text = as;
        pageId = as1;
        level = s2;
    }
}

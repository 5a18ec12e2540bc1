/*
 * Holds one record with a ParsedValues entry picked from the shared stringConstants table by a
 * byte code.
 */
package app.ui;

public final class Sample
{

    static 
    {
        Static.regClass(22);
        cinitclone();
    }

    public static void cinitclone()
    {
        ClassInit.enter(45);
        reset();
    }

    public Sample(byte byte0, int i, int j, short word0)
    {
        // A negative or too-large byte0 throws ArrayIndexOutOfBoundsException.
        parsedValues = stringConstants[byte0];
        index = i;
        // Integer division truncates, so 2500 becomes 2.
        listIndex = j / 1000;
        level = word0;
    }

    public ParsedValues parsedValues;
    public int index;
    public int listIndex;
    public short level;
    public static ParsedValues stringConstants[];

    public static void reset()
    {
    }

    public static void clears()
    {
        stringConstants = null;
    }

    public static void clearStatics()
    {
        stringConstants = null;
    }
}

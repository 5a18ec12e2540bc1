/*
 * Holds eight shared static strings that the static initializer fills once it has registered the
 * class and called ClampedSelectTask.init; initFields assigns every field, while resetFields and
 * clears both set every field back to null, so reads after either call see null until initFields
 * runs again.
 */
package app.ui7;

public final class StringConstants {

    public static String delayedFetchTask;

    public static String gcReleaseTask;

    public static String clampedSelectTask;

    public static String stringConstants;

    public static String level;

    public static String timeWindowSleeper;

    public static String text;

    public static String appMidlet;

    static { Static.regClass(18); cinitclone();}

    public static void cinitclone()
    {
        ClampedSelectTask.init(48);

        initFields();
    }

    // XORs each char with a key that grows with its position
    private static String decrypt(String enc) {
        char[] c = enc.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The key for position i is 117 + i * 25, so i = 0 uses 117 and i = 2 uses 167; XOR
            // with the same key twice restores a char, so decrypt applied twice returns its input.
            c[i] ^= (117 + i * 25);
        }
        return new String(c);
    }

    public static void initFields()
    {
        // Each field gets its own new String instance, so == between any two fields is false.
        delayedFetchTask = new String(new char[]{});
        gcReleaseTask = new String(new char[]{});
        clampedSelectTask = new String(new char[]{});
        stringConstants = new String(new char[]{});
        level = new String(new char[]{});
        timeWindowSleeper = new String(new char[]{});
        text = new String(new char[]{});
        appMidlet = decrypt("");
    }

    public static void resetFields()
    {
        delayedFetchTask = null;
        gcReleaseTask = null;
        clampedSelectTask = null;
        stringConstants = null;
        level = null;
        timeWindowSleeper = null;
        text = null;
        appMidlet = null;
    }

    /**
     * Does exactly what resetFields does.
     */
    public static void clears()
    {
        delayedFetchTask = null;
        gcReleaseTask = null;
        clampedSelectTask = null;
        stringConstants = null;
        level = null;
        timeWindowSleeper = null;
        text = null;
        appMidlet = null;
    }
}

/*
 * Holds eight public static string fields that are filled when the class loads, through cinitclone
 * and then initStrings. resetStrings and clears each set every field back to null, and the fields
 * stay null until initStrings runs again.
 */
package app.ui3;

public final class DelayedFetchTask {
    public static String index;
    public static String pageId;
    public static String listIndex;
    public static String StringConstants;
    public static String level;
    public static String TimeWindowSleeper;
    public static String text;
    public static String AppMidlet;

    static {
        Static.regClass(18);
        cinitclone();
    }

    public static void cinitclone() {
        ClassInitializer.initialize(48);
        initStrings();
    }

    // XOR each char with a key that grows with its position
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // At position 2 the key is 117 + 50 = 167; casting back to char keeps the low 16 bits.
            chars[i] = (char) (chars[i] ^ (117 + (i * 25)));
        }
        return new String(chars);
    }

    public static void initStrings() {
        index = new String(new char[]{});
        pageId = new String(new char[]{});
        listIndex = new String(new char[]{});
        StringConstants = new String(new char[]{});
        level = new String(new char[]{});
        TimeWindowSleeper = new String(new char[]{});
        text = new String(new char[]{});
        // Only this field goes through decode.
        AppMidlet = decode("");
    }

    public static void resetStrings() {
        index = null;
        pageId = null;
        listIndex = null;
        StringConstants = null;
        level = null;
        TimeWindowSleeper = null;
        text = null;
        AppMidlet = null;
    }

    /**
     * Has the same effect as resetStrings.
     */
    public static void clears() {
        index = null;
        pageId = null;
        listIndex = null;
        StringConstants = null;
        level = null;
        TimeWindowSleeper = null;
        text = null;
        AppMidlet = null;
    }
}

/*
 * Holds eight public static String fields that other code reads directly. The static block calls
 * Static.regClass(18), then cinitclone, which runs ClassInit.run before initFields assigns every
 * field. resetFields and clears each set all eight back to null, so initFields must run again
 * before the fields are read as non-null.
 */
package app;

public final class StringConstants {
    public static String textSlot1;
    public static String CleanupTask;
    public static String tileCount;
    public static String StringConstants;
    public static String ImageLoaderBase;
    public static String QuietHoursRunner;
    public static String buffer;
    public static String AppMidlet;

    static {
        Static.regClass(18);
        cinitclone();
    }

    public static void cinitclone() {
        // The cast passes the char '0' as its int code, 48.
        ClassInit.run((int)'0');
        initFields();
    }

    // XOR each char with a key that grows by 25 per position
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key is 117 + 25*i, so positions 0, 1 and 2 use 117, 142 and 167; the compound
            // assignment narrows the int result back to char, keeping its low 16 bits.
            chars[i] ^= (117 + i * 25);
        }
        return new String(chars);
    }

    public static void initFields() {
        // Each field gets its own new String instance, not a shared literal.
        textSlot1 = new String(new char[]{});
        CleanupTask = new String(new char[]{});
        tileCount = new String(new char[]{});
        StringConstants = new String(new char[]{});
        ImageLoaderBase = new String(new char[]{});
        QuietHoursRunner = new String(new char[]{});
        buffer = new String(new char[]{});
        AppMidlet = decode("");
    }

    public static void resetFields() {
        textSlot1 = null;
        CleanupTask = null;
        tileCount = null;
        StringConstants = null;
        ImageLoaderBase = null;
        QuietHoursRunner = null;
        buffer = null;
        AppMidlet = null;
    }

    public static void clears() {
        textSlot1 = null;
        CleanupTask = null;
        tileCount = null;
        StringConstants = null;
        ImageLoaderBase = null;
        QuietHoursRunner = null;
        buffer = null;
        AppMidlet = null;
    }
}

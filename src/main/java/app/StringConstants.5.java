/*
 * Fills eight public static string fields when the class loads: the static initializer registers
 * the class, then cinitclone runs a preparation step before initFields assigns every field a new
 * empty string, routing message through decode. resetFields and clears both null all eight fields,
 * so readers see null until initFields runs again.
 */
package app;

public final class StringConstants {
    public static java.lang.String index;
    public static java.lang.String pageId;
    public static java.lang.String listIndex;
    public static java.lang.String caption;
    public static java.lang.String level;
    public static java.lang.String label;
    public static java.lang.String text;
    public static java.lang.String message;

    static {
        Static.regClass(18);
        cinitclone();
    }

    public static void cinitclone() {
        StaticInit.prepare(48);
        initFields();
    }

    // XORs each character with a key that grows with its position
    private static String decode(String in) {
        char[] ds = in.toCharArray();
        for (int i = 0; i < ds.length; i++) {
            // The compound assignment narrows the int result back to char, keeping only the low 16
            // bits; at position 2 the key is 117 + 2 * 25 = 167.
            ds[i] ^= 117 + i * 25;
        }
        return new String(ds);
    }

    public static void initFields() {
        index = new String(new char[]{});
        pageId = new String(new char[]{});
        listIndex = new String(new char[]{});
        caption = new String(new char[]{});
        level = new String(new char[]{});
        label = new String(new char[]{});
        text = new String(new char[]{});
        // Decoding an empty input returns an empty string, so message ends up like the other
        // fields.
        message = decode("");
    }

    public static void resetFields() {
        index = null;
        pageId = null;
        listIndex = null;
        caption = null;
        level = null;
        label = null;
        text = null;
        message = null;
    }

    public static void clears() {
        index = null;
        pageId = null;
        listIndex = null;
        caption = null;
        level = null;
        label = null;
        text = null;
        message = null;
    }
}

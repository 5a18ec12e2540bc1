/*
 * Holds eight public static String fields, filled by the static initializer through cinitclone and
 * initFields after Static.regClass and Bootstrap.configure run. resetFields and clears both set
 * every field back to null, so readers see null until initFields runs again.
 */
package app;

/**
 * String fields set when the class loads and cleared again by {@link #resetFields()} or {@link #clears()}.
 */
public final class StringConstants {

    public static String DelayedFetchTask;
    public static String GcReleaseTask;
    public static String ClampedSelectTask;
    public static String StringConstants;
    public static String level;
    public static String TimeWindowSleeper;
    public static String text;
    public static String AppMidlet;


    static {
        Static.regClass(18);
        // Runs only after regClass returns, so the fields are set after that registration.
        cinitclone();

    }

    public static void cinitclone() {
        Bootstrap.configure(48);
        initFields();
    }


    // XORs each char with a key that grows by 25 per position
    private static String decrypt(String msg) {
        char chars[] = msg.toCharArray();
        for (int offset = 0; offset < chars.length; offset++) {
            // The key is 117 at offset 0, 142 at offset 1 and 167 at offset 2; the compound
            // assignment narrows the int result back to char.
            chars[offset] ^= 117 + offset * 25;
        }
        return new String(chars);
    }


    public static void initFields() {
        //init class fields.
        DelayedFetchTask = new String(new char[]{});
        GcReleaseTask = new String(new char[]{});
        ClampedSelectTask = new String(new char[]{});
        StringConstants = new String(new char[]{});
        level = new String(new char[]{});
        TimeWindowSleeper = new String(new char[]{});
        text = new String(new char[]{});
        AppMidlet = decrypt("");

    }

    public static void resetFields() {
        //reset class fields
        DelayedFetchTask = null;
        GcReleaseTask = null;
        ClampedSelectTask = null;
        StringConstants = null;
        level = null;
        TimeWindowSleeper = null;
        text = null;
        AppMidlet = null;

    }

    /**
     * Same effect as resetFields: any field read afterwards is null until initFields runs again.
     */
    public static void clears() {
        //reset class fields
        DelayedFetchTask = null;
        GcReleaseTask = null;
        ClampedSelectTask = null;
        StringConstants = null;
        level = null;
        TimeWindowSleeper = null;
        text = null;
        AppMidlet = null;

    }
}

package app.ui15;

public final class StringTable {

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
        cinitclone();
    }

    public static void cinitclone() {
        Bootstrap.prepare(48);
        init();
    }

    /**
     * Decodes an XOR-obfuscated string.
     * Each character is XORed with 117 + 25 * its index.
     */
    private static String xorChars(String s) {
	char[] chars = s.toCharArray();
	for (int i = 0; i < chars.length; i++) {
	    chars[i] ^= 117 + i * 25;
	}
	return new String(chars);
    }

    public static void init() {
        DelayedFetchTask	= new String(new char[] {});
        GcReleaseTask	= new String(new char[] {});
        ClampedSelectTask	= new String(new char[] {});
        StringConstants	= new String(new char[] {});
        level	= new String(new char[] {});
        TimeWindowSleeper	= new String(new char[] {});
        text	= new String(new char[] {});
        AppMidlet	= xorChars("");
    }

    /**
     * Sets all the strings to null.
     * Use the variables carefully, as all of them could become null and thus unavailable.
     */
    public static void reset() {
	DelayedFetchTask	= null;
        GcReleaseTask	= null;
	ClampedSelectTask	= null;
        StringConstants	= null;
	level	= null;
        TimeWindowSleeper	= null;
	text	= null;
        AppMidlet	= null;
    }

    /**
     * The same as reset() method in functional terms.
     */
    public static void clears() {
        DelayedFetchTask	= null;
        GcReleaseTask	= null;
        ClampedSelectTask	= null;
        StringConstants	= null;
        level	= null;
        TimeWindowSleeper	= null;
        text	= null;
        AppMidlet	= null;
    }

}

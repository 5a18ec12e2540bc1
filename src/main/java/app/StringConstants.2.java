package app;

/**
 * Holds string constants; the last one is XOR-decoded on initialization.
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
        cinitclone();
    }
    
    public StringConstants() {
    }

    public static void cinitclone() {
        ClassInitializer.initialize(48);
        initStrings();
    }
    
    /**
     * Decodes an obfuscated string.
     * @param arg The obfuscated string
     * @return Original string value
     */
    private static final String decode(final String arg) {
        final char[] chars = arg.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (0x75 + (0x19 * i)));
        }
        return new String(chars);
    }

    public static void initStrings() {
        DelayedFetchTask = new String(new char[]{});
        
        GcReleaseTask = new String(new char[]{});
        
        ClampedSelectTask = new String(new char[]{});
        
        StringConstants = new String(new char[]{});
        
        level = new String(new char[]{});
        
        TimeWindowSleeper = new String(new char[]{});
        
        text = new String(new char[]{});
        
        AppMidlet= decode("");
    }
    
    public static void resetStrings(){
        DelayedFetchTask = null;
        GcReleaseTask = null;
        ClampedSelectTask = null;
        StringConstants = null;
        level = null;
        TimeWindowSleeper = null;
        text = null;
        AppMidlet = null;
    }
    public static void clears(){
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

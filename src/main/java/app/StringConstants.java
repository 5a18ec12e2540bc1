/*
 * Fills eight public static text fields during class initialization: after the registration and
 * bootstrap calls, seven get new strings from empty char arrays and the eighth goes through an XOR
 * routine keyed by character index. resetStrings and clears both set all eight to null, and
 * initStrings can refill them.
 */
package app;

/**
 * Holds string constants; the last one is XOR-decoded on initialization.
 */
public final class StringConstants {

    public static String firstText;
    public static String secondText;
    public static String thirdText;
    public static String fourthText;
    public static String fifthText;
    public static String sixthText;
    public static String seventhText;
    public static String eighthText;

    static {
        Static.regClass(18);
        cinitclone();
    }
    
    public StringConstants() {
    }

    public static void cinitclone() {
        // Runs before initStrings, so its setup is done before any field is assigned.
        Bootstrap.init(48);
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
            // 0x75 + 0x19 * i gives 0x75 at index 0 and 0x8E at index 1; XOR with the same key
            // twice restores a char, so this routine is its own inverse.
            chars[i] = (char) (chars[i] ^ (0x75 + (0x19 * i)));
        }
        return new String(chars);
    }

    public static void initStrings() {
        firstText = new String(new char[]{});
        
        secondText = new String(new char[]{});
        
        thirdText = new String(new char[]{});
        
        fourthText = new String(new char[]{});
        
        fifthText = new String(new char[]{});
        
        sixthText = new String(new char[]{});
        
        seventhText = new String(new char[]{});
        
        eighthText= decode("");
    }
    
    public static void resetStrings(){
        firstText = null;
        secondText = null;
        thirdText = null;
        fourthText = null;
        fifthText = null;
        sixthText = null;
        seventhText = null;
        eighthText = null;
    }
    public static void clears(){
        firstText = null;
        secondText = null;
        thirdText = null;
        fourthText = null;
        fifthText = null;
        sixthText = null;
        seventhText = null;
        eighthText = null;
    }

}

/*
 * Fills eight public static strings when the class initializes: seven come from new empty char
 * arrays and the eighth goes through a position-keyed XOR routine. releaseStrings and clears each
 * set all eight to null, and calling initEmpty again refills them.
 */
package app;

public final class StringConstants {

    static {
        // The fields declared below carry no initializers, so the values cinitclone assigns here
        // are not overwritten afterward.
        Static.regClass(18);
        cinitclone();
    }

    // Strings
    public static String stringValue1;
    public static String stringValue2;
    public static String stringValue3;
    public static String stringValue4;
    public static String stringValue5;
    public static String stringValue6;
    public static String stringValue7;
    public static String stringValue8;

    public static void cinitclone() {
        ClampedSelectTask.init(48);
        initEmpty();
    }
    // XORs each char with a key that grows with its position
    private static String decodeString(String str) {
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            // The key is 117 for index 0, 142 for index 1 and 167 for index 2; the int result is
            // cast to char, which keeps only its low 16 bits.
            chars[i] = (char) (c ^ (117 + 25 * i));
        }
        return new String(chars);
    }
    public static void initEmpty() {
        stringValue1 = new String(new char[] { });
        stringValue2 = new String(new char[] { });
        stringValue3 = new String(new char[] { });
        stringValue4 = new String(new char[] { });
        stringValue5 = new String(new char[] { });
        stringValue6 = new String(new char[] { });
        stringValue7 = new String(new char[] { });
        stringValue8 = decodeString("");
    }
    /**
     * After this, a read of any of the eight fields returns null until initEmpty runs again.
     */
    public static void releaseStrings() {
        stringValue1 = null;
        stringValue2 = null;
        stringValue3 = null;
        stringValue4 = null;
        stringValue5 = null;
        stringValue6 = null;
        stringValue7 = null;
        stringValue8 = null;
    }


    public static void clears() {



        stringValue1 = null;
        stringValue2 = null;
        stringValue3 = null;
        stringValue4 = null;
        stringValue5 = null;
        stringValue6 = null;
        stringValue7 = null;
        stringValue8 = null;
    }

}

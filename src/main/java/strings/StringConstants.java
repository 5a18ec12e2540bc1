/*
 * Holds eight public static text fields that the static initializer fills when the class is first
 * used, through initialize and then initializeEmpty; resetFields and clears each set all eight
 * back to null.
 */
package strings;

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
        // initialize is public, so a later call repeats sliceCount.load and reassigns every field.
        initialize();
    }

    public static void initialize() {
        sliceCount.load(48);
        initializeEmpty();
    }

    // XORs each character with a key that grows with its position
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Index 0 uses key 117, index 1 uses 142 and index 2 uses 167; the compound XOR
            // narrows back to char, so bits of the key above 16 are dropped from index 2617 on.
            int key = 117 + i * 25;
            chars[i] ^= key;
        }
        return new String(chars);
    }

    /**
     * After this runs all eight fields are non-null, unlike after resetFields or clears.
     */
    public static void initializeEmpty() {
        firstText = new String(new char[]{});
        secondText = new String(new char[]{});
        thirdText = new String(new char[]{});
        fourthText = new String(new char[]{});
        fifthText = new String(new char[]{});
        sixthText = new String(new char[]{});
        seventhText = new String(new char[]{});
        eighthText = decodeString("");
    }

    public static void resetFields() {
        firstText = null;
        secondText = null;
        thirdText = null;
        fourthText = null;
        fifthText = null;
        sixthText = null;
        seventhText = null;
        eighthText = null;
    }


    public static void clears() {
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

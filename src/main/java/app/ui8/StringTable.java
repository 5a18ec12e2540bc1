/*
 * Fills a static array of thirteen strings at class initialization, each run through a positional
 * XOR decoder; clears drops the array.
 */
package app.ui8;

public class StringTable {
    public static String[] values;

    int rows = 3;
    int cols = 3;
    int total = (rows - cols) * 3;

    public static void clears(){
        // values stays null until cinitclone runs again, so indexing it throws
        // NullPointerException.
        values = null;
    }

    static {
        Static.regClass(57);
        cinitclone();
    }

    public static void cinitclone() {
        values = (new String[]{decodeString(""),decodeString(""),decodeString(""),
                decodeString(""),decodeString(""),decodeString(""),
                decodeString(""),decodeString(""),decodeString(""),
                decodeString(""),decodeString(""),decodeString(""),
                decodeString("")});
    }

    // XORs each character with a key that depends on its position
    private static String decodeString(String encodedString) {
        char[] encodedChars = encodedString.toCharArray();
        for (int i = 0; i < encodedChars.length; i++) {
            // Keys run 44, 67, 90 for positions 0 to 2; the compound XOR narrows back to char, and
            // decoding twice restores the input.
            encodedChars[i] ^= (44 + i * 23);
        }
        return new String(encodedChars);
    }
}

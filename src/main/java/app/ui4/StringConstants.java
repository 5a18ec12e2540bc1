/*
 * When the class is initialized, it builds a static table of strings, passing each entry through a
 * per-character XOR decoder. Callers can later drop the table by setting it to null.
 */
package app.ui4;

public class StringConstants {

    public static String[] strings;
    int minuend = 3;
    int subtrahend = 3;
    int difference = (minuend
            - subtrahend)
            * 3;

    static {
        // The static block runs this registration first, and strings stays null until cinitclone
        // finishes.
        Static.regClass(57);
        cinitclone();
    }

    public static void cinitclone() {
        strings = new String[] {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
        };
    }

    // ============================================================
    // Decoder
    // ============================================================

    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key for position i is 44 + 23i, so index 0 uses 44 and index 2 uses 90; the
            // compound XOR narrows the result back to char.
            chars[i] ^= (44 + i * 23);
        }
        return new String(chars);
    }

    /**
     * After this call, strings is null until cinitclone runs again, so indexing it in between
     * throws NullPointerException.
     */
    public static void clears() {
        strings = null;
    }

}

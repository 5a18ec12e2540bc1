/*
 * Registers the class and then fills a static array of 13 strings, each passed through a
 * position-keyed XOR. clears() sets that array back to null.
 */
package app;

public class StringPool {
    public static String[] strings;
    int rows = 3;
    int cols = 3;
    /**
     * total is (3 - 3) * 3, which is 0.
     */
    int total = (rows - cols) * 3;

    static {
        Static.regClass(57);
        cinitclone();
    }

    public static void cinitclone() {
        // The whole initializer is evaluated before strings is assigned.
        strings = new String[]{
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

    private static String decode(String encoded) {
        char[] cs = encoded.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // The key 44 + 23i is computed as an int, and the cast keeps only the low 16 bits of
            // the XOR result.
            cs[i] = (char) (cs[i] ^ (44 + i * 23));
        }
        return new String(cs);
    }

    public static void clears() {
        strings = null;
    }

}

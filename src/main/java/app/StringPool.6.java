/*
 * Builds a static array of 13 strings when the class initializes, each passed through a
 * position-keyed XOR routine. The static block registers the class first and then fills the pool.
 * clears() drops the array by setting it to null. After that, the pool stays null unless
 * cinitclone() runs again.
 */
package app;

public class StringPool {
    public static String[] pool;

    int first = 3;
    int second = 3;
    /**
     * third is 3 * (3 - 3), which is 0 on each new instance.
     */
    int third = 3 * (first - second);

    static {
        Static.regClass(57);
        cinitclone();
    }

    public static void cinitclone() {
        String[] strings = new String[13];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        strings[4] = decode("");
        strings[5] = decode("");
        strings[6] = decode("");
        strings[7] = decode("");
        strings[8] = decode("");
        strings[9] = decode("");
        strings[10] = decode("");
        strings[11] = decode("");
        strings[12] = decode("");

        // The array is filled through a local first, and the static field is assigned once at the
        // end.
        pool = strings;
    }

    // XOR each char with a key that grows with its position
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Keys run 44, 67, 90 for indexes 0, 1, 2. XOR with the same key undoes itself, so
            // running this twice returns the input.
            chars[i] = (char) (chars[i] ^ (44 + i * 23));
        }

        return new String(chars);
    }

    public static void clears() {
        // Later reads of pool see null, not an empty array.
        pool = null;
    }
}

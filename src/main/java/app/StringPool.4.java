/*
 * Fills a static table by XOR-decoding each literal at class load; clears drops it, so table can
 * be read only after cinitclone and before clears.
 */
package app;

public class StringPool {
    public static String[] table;

    static {
        Static.regClass(57);
        cinitclone();
    }

    public static void cinitclone() {
        table = new String[]{
            xorDecode(""),
            xorDecode(""),
            xorDecode(""),
            xorDecode(""),
            xorDecode(""),
            xorDecode(""),
            xorDecode(""),
            xorDecode(""),
            xorDecode(""),
            xorDecode(""),
            xorDecode(""),
            xorDecode(""),
            xorDecode("")
        };
    }

    /**
     * XOR is its own inverse, and the key grows with the index: 44 at index 0, 67 at 1, 90 at 2.
     */
    private static String xorDecode(String enc) {
        char[] chars = enc.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char)(chars[i] ^ (44 + i * 23));
        }
        return new String(chars);
    }

    /**
     * Table stays null until cinitclone runs again.
     */
    public static void clears() {
        table = null;
    }
    int baseA = 3;
    int baseB = 3;
    int baseC = (baseA - baseB) * 3;
}

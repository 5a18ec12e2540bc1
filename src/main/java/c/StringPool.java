/*
 * Fills a static table of thirteen decoded strings when the class is initialized, and clears sets
 * that table to null so later reads see null.
 */
package c;

public class StringPool {

    public static String[] table;
    int rowCount = 3;
    int colCount = 3;
    /**
     * With the initial values this is (3 - 3) * 3, which is 0.
     */
    int stride = (rowCount - colCount) * 3;

    public static void cinitclone() {
        table = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
    }

    // XORs each character with a position-dependent key
    private static String decode(String paramString) {
        char[] cs = paramString.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // The key is 44 at position 0 and 67 at position 1; applying the same XOR twice
            // restores the input.
            cs[i] = (char) (cs[i] ^ (44 + i * 23));
        }
        return new String(cs);
    }

    public static void clears() {
        table = null;
    }

    static {
        // Registration runs before cinitclone, so the table is built after it.
        Static.regClass(57);
        cinitclone();
    }
}

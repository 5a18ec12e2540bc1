/*
 * Keeps a static string table that is filled when the class loads, with each entry passed through
 * a per-character XOR step, and lets callers release the table.
 */
package app;

public class StringPool {
    public static String[] strings;
    int size = 3;
    int limit = 3;
    int span = (size - limit) * 3;

    /**
     * XORs the char at index i with 44 + 23*i, so the key changes with position, and running the
     * result through again gives back the input.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (44 + i * 23));
        }

        return new String(chars);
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

    static {
        // Registration runs before the table is built.
        Static.regClass(57);
        cinitclone();
    }

    /**
     * Leaves strings null until cinitclone runs again.
     */
    public static void clears() {
        strings = null;
    }
}

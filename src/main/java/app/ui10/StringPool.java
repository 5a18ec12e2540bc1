/*
 * Holds a static array of thirteen strings, each passed through a position-keyed XOR when the
 * class loads. clears() drops the array, and cinitclone() rebuilds it.
 */
package app.ui10;

public class StringPool {
    public static String[] names;
    int rows;
    int cols;
    int total;

    static {
        // Runs before the array is built, so that call happens first at class load.
        Static.regClass(57);
        cinitclone();
    }

    public static void cinitclone() {
        names = new String[]{
                decodeString(""),
                decodeString(""),
                decodeString(""),
                decodeString(""),
                decodeString(""),
                decodeString(""),
                decodeString(""),
                decodeString(""),
                decodeString(""),
                decodeString(""),
                decodeString(""),
                decodeString(""),
                decodeString("")
        };
    }

    // XORs each character with a key derived from its position.
    private static String decodeString(String input) {
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key for index i is i*23+44, so index 0 uses 44 and index 2 uses 90. Running the
            // loop twice restores the input.
            chars[i] = (char) (chars[i] ^ (i * 23 + 44));
        }
        return new String(chars);
    }

    public static void clears() {
        // After this, names is null until cinitclone() runs again.
        names = null;
    }

    public StringPool() {
        this.rows = 3;
        this.cols = 3;
        // With rows and cols both 3, total is (3-3)*3 = 0.
        this.total = (this.rows - this.cols) * 3;
    }
}

/*
 * Builds a static table of thirteen strings when the class loads, each passed through a
 * position-keyed XOR transform, and lets callers drop it with clears.
 */
package app.ui14;

public class StringPool {
    int tileHeight = 3;
    int rowCount = 3;
    /**
     * Both operands are 3, so capacity is (3 - 3) * 3 = 0.
     */
    int capacity = (this.tileHeight - this.rowCount) * 3;
    public static String[] StringTable;

    static {
        Static.regClass(57); cinitclone();
    }

    public static void cinitclone() {
        StringTable = new String[]{
                decodeText(""), decodeText(""),
                decodeText(""),
                decodeText(""),
                decodeText(""),
                decodeText(""),
                decodeText(""), decodeText(""), decodeText(""),
                decodeText(""), decodeText(""),
                decodeText(""),
                decodeText("")
        };
    }

    private static String decodeText(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key at index 0 is 0x2C and at index 1 is 0x43; compound assignment keeps only
            // the low 16 bits.
            chars[i] ^= 0x2C + i * 0x17;     // XOR with a key that grows with the position
        }
        return new String(chars);
    }

    public static void clears() {
        // StringTable stays null until cinitclone runs again.
        StringTable = null;
    }
}

/*
 * Builds a shared static String array when the class loads by passing each literal through a
 * position-keyed XOR, and lets callers drop that array later.
 */
package app.ui13;

public class StringPool {
    public static String[] entries;
    
    static {
        Static.regClass(57);
        // Runs after regClass inside the static initializer, so entries is filled before any other
        // static member can be used.
        cinitclone();
    }
    
    public static void cinitclone() {
        entries = new String[]{
            xorChars(""),
            xorChars(""),
            xorChars(""),
            xorChars(""),
            xorChars(""),
            xorChars(""),
            xorChars(""),
            xorChars(""),
            xorChars(""),
            xorChars(""),
            xorChars(""),
            xorChars(""),
            xorChars(""),
        };
    }
    
    // Each char is XORed with a key that grows with its position
    private static String xorChars(String input) {
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key for position i is 44 + 23i, giving 44, 67 and 90 for the first three chars;
            // XOR undoes itself, so the same key sequence reverses it.
            chars[i] ^= (44 + i * 23);
        }
        return new String(chars);
    }
    
    public static void clears() {
        // After this, any element access on entries throws NullPointerException until cinitclone
        // runs again.
        entries = null;
    }
    int rowCount = 3;
    int colCount = 3;
    
    
    /**
     * With both counts at 3, this works out to (3 - 3) * 3 = 0.
     */
    int cellCount = (rowCount - colCount) * 3;
}

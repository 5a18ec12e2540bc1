/*
 * Builds a static table of thirteen strings at class initialization, each passed through
 * unscramble. Callers can drop the table with clears or rebuild it with cinitclone.
 */
package d;

public class StringPool {
public static String[] strings;
int countA = 3;
 int countB = 3;
 int countC = (countA - countB) * 3;
    static {
        Static.regClass(57);
        cinitclone();
    }

    public static void cinitclone() {
        strings = new String[]{
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble("")
        };
    }

    private static String unscramble(String s) {
        char[] chars = s.toCharArray();
        // XORs each char with 44 + 23 * i, so index 0 uses 44 and index 2 uses 90; applying it
        // twice restores the input.
        for (int i = 0; i < chars.length; i++) chars[i] ^= 44 + i * 23;
        return new String(chars);
    }

    public static void clears() {
        // After this, strings must not be indexed until cinitclone runs again.
        strings = null;
    }
}

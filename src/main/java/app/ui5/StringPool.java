/*
 * Decodes a static table of strings when the class loads and lets callers drop it again.
 */
package app.ui5;

public class StringPool
{
    static {
        Static.regClass(57);
        cinitclone();
    }

    int width = 3;
    int height = 3;
    int offset = (width - height) * 3;

    public static String[] strings;

    // XORs each character with a key derived from its position
    private static String unscramble(String s)
    {
        char[] c = s.toCharArray();
        for (int j = 0; j < c.length; j++) {
            // Key for index 0 is 44, for index 2 is 90; applying the same XOR twice restores the
            // input.
            c[j] ^= (23 * j) + 44;
        }
        return new String(c);
    }

    public static void cinitclone()
    {
        strings = new String[] {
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
            unscramble(""),
        };
    }

    public static void clears()
    {
        // Afterwards strings is null, so indexing it throws until cinitclone is called.
        strings = null;
    }

}

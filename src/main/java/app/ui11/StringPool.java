/*
 * When the class loads, fills a static array of thirteen strings, each run through a
 * position-keyed XOR; clears can later drop the array.
 */
package app.ui11;

public class StringPool {
    public static String[] SpriteSheet;

    int enabled = 3;
    int FrameTask = 3;
    /**
     * Initialised after enabled and FrameTask in declaration order, so it is (3 - 3) * 3 = 0.
     */
    int StringTable = (this.enabled - this.FrameTask) * 3;

    static {
        // Runs before cinitclone, so the array is filled only after this call returns.
        Static.regClass(57);
        cinitclone();
    }

    /**
     * Replaces any existing array, so calling it again after clears rebuilds all thirteen slots.
     */
    public static void cinitclone() {
        SpriteSheet = new String[13];
        SpriteSheet[0] = decodeXor("");
        SpriteSheet[1] = decodeXor("");
        SpriteSheet[2] = decodeXor("");
        SpriteSheet[3] = decodeXor("");
        SpriteSheet[4] = decodeXor("");
        SpriteSheet[5] = decodeXor("");
        SpriteSheet[6] = decodeXor("");
        SpriteSheet[7] = decodeXor("");
        SpriteSheet[8] = decodeXor("");
        SpriteSheet[9] = decodeXor("");
        SpriteSheet[10] = decodeXor("");
        SpriteSheet[11] = decodeXor("");
        SpriteSheet[12] = decodeXor("");
    }

    // Each character is XORed with a key that depends on its position.
    private static String decodeXor(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (true) {
            boolean done = i >= chars.length;
            if (done) break;
            char c = chars[i];
            // Addition binds tighter than XOR, so the key is 44 + i * 23: index 0 uses 44 and
            // index 1 uses 67.
            c = (char) (c ^ 44 + i * 23);
            chars[i] = c;
            ++i;
        }
        return new String(chars);
    }

    public static void clears() {
        // Until cinitclone runs again, reading an entry throws NullPointerException.
        SpriteSheet = null;
    }
}

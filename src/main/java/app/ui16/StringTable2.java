/*
 * Eight public static text fields are filled when the class loads, via the static initializer
 * calling cinitclone, which calls DelayedFetchTask.init and then initFields. Both resetFields and
 * clears set every field back to null.
 */
package app.ui16;

public final class StringTable2
{
    public static String text1;
    
    public static String text2;
    
    public static String text3;
    
    public static String text4;
    
    public static String text5;
    
    public static String text6;
    
    public static String text7;
    
    public static String text8;
    
    static { Static.regClass(18); cinitclone(); }
    
    /**
     * DelayedFetchTask.init runs before initFields, so that call happens before any field is
     * assigned.
     */
    public static void cinitclone() {
        DelayedFetchTask.init(48);
        initFields();
    }
    
    // XORs each character with a key that grows with its position
    private static String unscramble(final String text) {
        final char[] charArray = text.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            // The key for index i is 117 + 25*i, so index 2 uses 167. The compound XOR casts back
            // to char, so only the low 16 bits of the key count.
            charArray[i] ^= 117 + i * 25;
        }
        return new String(charArray);
    }
    
    /**
     * Can be called again after resetFields or clears to give each field a new String instance.
     */
    public static void initFields() {
        text1 = new String(new char[0]);
        text2 = new String(new char[0]);
        text3 = new String(new char[0]);
        text4 = new String(new char[0]);
        text5 = new String(new char[0]);
        text6 = new String(new char[0]);
        text7 = new String(new char[0]);
        text8 = unscramble("");
    }
    
    /**
     * Every field stays null until initFields runs again, so readers must handle null in between.
     */
    public static void resetFields() {
        text1 = null;
        text2 = null;
        text3 = null;
        text4 = null;
        text5 = null;
        text6 = null;
        text7 = null;
        text8 = null;
    }
    
    public static void clears() {
        text1 = null;
        text2 = null;
        text3 = null;
        text4 = null;
        text5 = null;
        text6 = null;
        text7 = null;
        text8 = null;
    }
}

/*
 * Static helpers for number and duration formatting, string replace and split, length-prefixed
 * byte reads, a shared Random, opening a URL and showing an alert. The random field is created
 * when the class loads, through cinitclone and initRandom, and set to null by clearRandom or
 * clears. After that, randomInt and randomSigned throw until initRandom runs again. Each byte
 * reader expects a big-endian int length followed by that many bytes, and returns null on any
 * exception.
 */
package j;

import java.io.DataInputStream;
import java.util.Random;

public final class Util
{
    /**
     * Shared by randomInt and randomSigned; null after clearRandom or clears.
     */
    private static Random random;
    
    /**
     * Called from the static block: Startup.init runs first, then a fresh Random is made.
     */
    public static void cinitclone() {
        Startup.init(36);
        initRandom();
    }
    
    static {
        Static.regClass(45);
        cinitclone();
    }
    
    public static String formatThousands(final String s) {
        String s2 = "";
        String substring = "";
        // Empty input returns early, which also keeps charAt(0) below from throwing.
        if (s.equals("")) {
            return s2;
        }
        String substring2 = s;
        // A leading minus is removed so that only digits go through the grouping loop.
        if (substring2.charAt(0) == '-') {
            substring = "";
            substring2 = substring2.substring(1);
        }
        for (int i = substring2.length() - 1; i >= 0; --i) {
            // Counts each digit's place from the right; every third place after the first group is
            // prefixed with the separator string, which here is empty.
            if ((substring2.length() - 1 - i) % 3 == 0 && substring2.length() - 1 - i > 0) {
                s2 = substring2.charAt(i) + "" + s2;
            }
            else {
                s2 = substring2.charAt(i) + s2;
            }
        }
        substring2 = substring + s2;
        return substring2;
    }
    
    /**
     * Carries seconds into minutes, hours and days, then joins the two largest nonzero units with
     * empty separators; e.g. 3725 gives 62 minutes and 5 seconds, then 1 hour and 2 minutes,
     * returning "12".
     */
    public static String formatDuration(int n) {
        int n2 = 0;
        if (n >= 60) {
            n2 = n / 60;
            n = n % 60;
        }
        int n3 = 0;
        if (n2 >= 60) {
            n3 = n2 / 60;
            n2 = n2 % 60;
        }
        int n4 = 0;
        if (n3 >= 24) {
            n4 = n3 / 24;
            n3 = n3 % 24;
        }
        String s = "";
        String s2;
        if (n4 > 0) {
            s = "" + n4;
            s2 = (s = s + "") + n3 + "";
        }
        else if (n3 > 0) {
            s = "" + n3;
            s2 = (s = s + "") + n2 + "";
        }
        else {
            if (n2 > 9) {
                s = "" + n2;
            }
            else {
                s = (s = s + "") + n2;
            }
            s = s + "";
            if (n > 9) {
                s2 = s + n;
            }
            else {
                s2 = (s = s + "") + n;
            }
        }
        return s2;
    }
    
    /**
     * Returns a value in [0, n); n must be positive or nextInt throws.
     */
    public static int randomInt(final int n) {
        return Util.random.nextInt(n);
    }
    
    public static int randomSigned() {
        // Gives -7 through 6 inclusive, since nextInt(14) yields 0 to 13.
        return -7 + Util.random.nextInt(14);
    }
    
    // Reads an int length followed by that many bytes; null on failure.
    public static byte[] readBytes(final DataInputStream dataInputStream) {
        byte[] array = null;
        try {
            final int int1 = dataInputStream.readInt();
            // A negative length makes this allocation throw, and the catch turns that into null.
            array = new byte[int1];
            dataInputStream.read(array);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return array;
    }
    
    public static void initRandom() {
        Util.random = new Random();
    }
    
    /**
     * Asks the reader for its stream once for the length and again for the payload; same layout
     * and null-on-failure rule as readBytes.
     */
    public static byte[] readSpriteBytes(final ResourceReader reader) {
        byte[] array = null;
        try {
            final int int1 = reader.readDataInputStream().readInt();
            array = new byte[int1];
            reader.readDataInputStream().read(array);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return array;
    }
    
    /**
     * str must be non-empty, since indexOf("") is always 0 and the loop would never end; e.g.
     * "a-b-c" with "-" and "+" gives "a+b+c".
     */
    public static String replaceAll(String s, final String str, final String str2) {
        final StringBuffer sb = new StringBuffer();
        int n;
        while ((n = s.indexOf(str)) != -1) {
            sb.append(s.substring(0, n) + str2);
            s = s.substring(n + str.length());
        }
        sb.append(s);
        return sb.toString();
    }
    
    /**
     * Always returns at least one element; "a,,b" split on "," gives "a", "" and "b", and a
     * trailing separator adds a final empty string.
     */
    public static String[] split(String substring, final String s) {
        final ElementList vector = new ElementList();
        int indexOf = substring.indexOf(s);
        while (indexOf >= 0) {
            vector.addElement(substring.substring(0, indexOf));
            substring = substring.substring(indexOf + s.length());
            indexOf = substring.indexOf(s);
        }
        vector.addElement(substring);
        final String[] array = new String[vector.size()];
        if (vector.size() > 0) {
            for (int i = 0; i < vector.size(); ++i) {
                array[i] = (String)vector.elementAt(i);
            }
        }
        return array;
    }
    
    public static void clearRandom() {
        Util.random = null;
    }
    
    public static void openUrl(final String s) {
        try {
            AppMidlet.instance.platformRequest(s);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            // Runs in finally, so the app exits whether or not the platform request succeeded.
            AppMidlet.instance.notifyDestroyed();
        }
    }
    
    // XORs each character with 101 + 10 * its index.
    private static String xorString(final String s) {
        final char[] charArray = s.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            final char[] array = charArray;
            final int n = i;
            // Applying this twice restores the input, since each character is XORed with the same
            // index-based key.
            array[n] ^= (char)(101 + i * 10);
        }
        return new String(charArray);
    }
    
    public static byte[] readSpriteBytesCopy(final ResourceReader reader) {
        byte[] array = null;
        try {
            final int int1 = reader.readDataInputStream().readInt();
            array = new byte[int1];
            reader.readDataInputStream().read(array);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return array;
    }
    
    public static void showAlert(final String s, final short n) {
        // Alert titled s, whose body is xorString("") followed by n; both actions use the default
        // theme and differ only in their codes.
        Alerts.show(s, xorString("") + n, new AlertAction("", Theme.getDefault(), 88827, null), new AlertAction("", Theme.getDefault(), 88828, null));
    }
    
    /**
     * Has the same effect as clearRandom.
     */
    public static void clears() {
        Util.random = null;
    }
}

/*
 * Static helpers around one shared Random, which class initialization creates through cinitclone
 * and initEmpty and which resetRandom or clears drop, so randomInt and randomOffset need initEmpty
 * to have run since the last reset. The rest are standalone string utilities, length-prefixed byte
 * readers built on readBlock, a link opener that then ends the MIDlet, and a message helper.
 */
package app.ui11;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/* File: SpriteSheet.java */
public final class SpriteSheet {

    static {
        Static.regClass(45);
        cinitclone();
    }

    private static Random random;

    public static void cinitclone() {
        Preloader.prepare(36);

        initEmpty();
    }

    public static String groupDigits(String text) {
        String newText = "";
        String digitOnly = "";

        if (text.equals("")) {
            return newText;
        }
        if (text.charAt(0) == '-') {
            digitOnly = "";
            text = text.substring(1);
        }
        for (int i = text.length() - 1; i >= 0; i--) {
            // The expression is the character's distance from the right end; distances 3, 6, 9
            // take this branch, e.g. '4' and '1' in "1234567".
            if ((text.length() - 1 - i) % 3 == 0 && (text.length() - 1 - i) > 0) {
                newText = text.charAt(i) + "" + newText;
            } else {
                newText = text.charAt(i) + newText;
            }
        }

        newText = digitOnly + newText;
        return newText;
    }

    public static String formatTime(int sec) {
        int minute = 0;
        int hour = 0;
        int day = 0;

        // Strict thresholds: exactly 60 seconds stays sec=60, and 60 minutes or 24 hours likewise
        // stay uncarried.
        if (sec > 60) {

            minute = sec / 60;
            sec = sec % 60;
        }

        if (minute > 60) {

            hour = minute / 60;
            minute = minute % 60;
        }

        if (hour > 24) {

            day = hour / 24;
            hour = hour % 24;
        }

        String message = "";

        // E.g. 3725 gives minute=62, sec=5, then hour=1, minute=2, so this chain takes the hour
        // branch and drops the seconds.
        if (day > 0) {

            message += day;
            message += "";
            message += hour;
            message += "";

        } else if (hour > 0) {

            message += hour;
            message += "";
            message += minute;
            message += "";
        } else {

            if (minute > 9) {
                message += minute;
            } else {
                message += "" + minute;
            }
            message += "";
            if (sec > 9) {
                message += sec;
            } else {
                message += "" + sec;
            }
        }
        return message;
    }

    /**
     * max must be positive; results lie in 0 to max-1.
     */
    public static int randomInt(int max) {
        return random.nextInt(max);
    }

    public static int randomOffset() {
        // nextInt(14) yields 0..13, so the offset spans -7 to 6 inclusive.
        return (-7 + (random.nextInt(14)));
    }

    public static void initEmpty() {
        random = new Random();
    }

    /**
     * find is the source text; each occurrence of tok becomes rep, scanning left to right, e.g.
     * ("a-b-c", "-", "+") gives "a+b+c".
     */
    public static String replaceAll(String find, String tok, String rep) {
        StringBuffer result = new StringBuffer();
        int pos;
        // tok must be non-empty: indexOf("") returns 0, so find would never shrink.
        while ((pos = find.indexOf(tok)) != -1) {
            result.append(find.substring(0, pos) + rep);
            find = find.substring(pos + tok.length());
        }
        result.append(find);
        return result.toString();
    }

    private static String decodeXor(String inStr) {
        char[] s = inStr.toCharArray();
        for (int i = 0; i < s.length; i++) {
            // XORs each char with 'e' plus ten times its index, kept to 16 bits by the compound
            // assignment; applying it twice restores the input.
            s[i] ^= 'e' + i * 10;
        }
        return new String(s);
    }

    public static void resetRandom() {
        random = null;
    }

    public static void clears() {
        random = null;
    }

    public static void openLink(String url) {
        try {
            AppMidlet.instance.platformRequest(url);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs even if platformRequest threw, so the MIDlet is always asked to end.
            AppMidlet.instance.notifyDestroyed();
        }
    }

    /**
     * regex is matched as a literal substring, not a pattern; the result has one more element than
     * there are matches, e.g. ("a,,b", ",") gives a, empty, b.
     */
    public static String[] split(String original, String regex) {
        ObjectVector v = new ObjectVector();
        int pos = original.indexOf(regex);
        while (pos >= 0) {
            v.addElement(original.substring(0, pos));
            original = original.substring(pos + regex.length());
            pos = original.indexOf(regex);
        }
        v.addElement(original);

        String stringSplit[] = new String[v.size()];
        if (v.size() > 0) {
            for (int x = 0; x < v.size(); x++) {
                stringSplit[x] = (String) v.elementAt(x);
            }
        }
        return stringSplit;
    }

    /**
     * Reads exactly len bytes in chunks of at most 4096, so a huge declared length is not
     * allocated up front; a stream end before that throws EOFException.
     */
    private static byte[] readBlock(InputStream in, int len) throws IOException {
        if (len < 0) {
            throw new IOException();
        }
        byte[] buf = new byte[Math.min(len, 4096)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(buf.length);
        int remaining = len;
        while (remaining > 0) {
            int n = in.read(buf, 0, Math.min(remaining, buf.length));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(buf, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * Expects a four-byte big-endian length, then that many bytes; any failure, including a
     * negative length or early stream end, is printed and yields null.
     */
    public static byte[] readBytes(DataInputStream input) {
        byte b[] = null;
        try {
            int len = input.readInt();
            b = readBlock(input, len);
        } catch (Exception ex) {
            ex.printStackTrace();
            b = null;
        }
        return b;
    }

    public static byte[] readBytes(pageSize input) {
        byte b[] = null;
        try {
            int len = input.getInput().readInt();
            b = readBlock(input.getInput(), len);
        } catch (Exception ex) {
            ex.printStackTrace();
            b = null;
        }
        return b;
    }

    public static byte[] readData(pageSize input) {
        byte b[] = null;
        try {
            int len = input.getInput().readInt();
            b = readBlock(input.getInput(), len);
        } catch (Exception ex) {
            ex.printStackTrace();
            b = null;
        }
        return b;
    }

    public static void showMessage(String message, short iconIndex) {
        // The key is decodeXor's result followed by iconIndex in decimal; the two CacheEntry
        // objects differ only in their number.
        StringTable.textOne(message, decodeXor("")
                + iconIndex, new CacheEntry("",
                SessionTimer.text(), 88827, null),
                new CacheEntry("",
                SessionTimer.text(), 88828, null));
    }
}

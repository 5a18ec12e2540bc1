/*
 * Static helpers for the UI code: number and duration formatting, string splitting and
 * substitution, length-prefixed byte reads, a shared random generator, and alerts and URL
 * launching through the running MIDlet. The class initializer creates the generator, and the clear
 * methods null it, so random calls throw NullPointerException until initRandom runs again. The
 * byte readers catch every exception and return null, so callers must check for null.
 */
package app.ui5;

import java.io.DataInputStream;
import java.util.Random;

public final class Util {
    private static Random rnd;

    public static void cinitclone() {
        Bootstrap
                .init(36);
        initRandom();
    }

    static {
        // Runs once when the class is first loaded, so rnd exists before any static method is
        // called.
        Static.regClass(45);
        cinitclone();
    }

    /**
     * Walks the digits from the right and adds a separator after each digit that sits a multiple
     * of three places from the end, so "1234567" splits as 1, 234, 567. A leading minus is
     * stripped before grouping and s2 is prefixed instead; empty input returns an empty string.
     */
    public static String groupDigits(
            String s) {
        String s1 = "";
        String s2 = "";
        if (s.equals("")) {
            return s1;
        }
        if (s.charAt(0) == '-') {
            s2 = "";
            s = s.substring(1);
        }
        for (int i = s.length() - 1; i >= 0; i--) {
            if ((s.length() - 1 - i) % 3 == 0 && s.length() - 1 - i > 0) {
                s1 = new StringBuffer().append(s.charAt(i)).append("").append(s1).toString();
            } else {
                s1 = new StringBuffer().append(s.charAt(i)).append(s1).toString();
            }
        }
        return new StringBuffer().append(s2).append(s1).toString();
    }

    /**
     * Treats i as seconds and cascades div/mod into minutes, hours and days, then prints only the
     * two largest units. For 3725: 62 minutes and 5 seconds, then 1 hour and 2 minutes, so the
     * hours branch prints 1 and 2.
     */
    public static String formatDuration(
            int i) {
        int minutes = 0;
        if (i >= 60) {
            minutes = i / 60;
            i %= 60;
        }
        int hours = 0;
        if (minutes >= 60) {
            hours = minutes / 60;
            minutes %= 60;
        }
        int days = 0;
        if (hours >= 24) {
            days = hours / 24;
            hours %= 24;
        }
        String s = "";
        String s1;
        if (days > 0) {
            String s2 = new StringBuffer().append(s).append(days).toString();
            String s3 = new StringBuffer().append(s2).append("").toString();
            s1 = new StringBuffer().append(s3).append(hours).append("").toString();
        } else if (hours > 0) {
            String s2 = new StringBuffer().append(s).append(hours).toString();
            String s3 = new StringBuffer().append(s2).append("").toString();
            s1 = new StringBuffer().append(s3).append(minutes).append("").toString();
        } else {
            String s2;
            // Values under 10 take a separate branch that puts a literal before the digit.
            if (minutes > 9) {
                s2 = new StringBuffer().append(s).append(minutes).toString();
            } else {
                s2 = new StringBuffer().append(s).append("").append(minutes).toString();
            }
            String s3 = new StringBuffer().append(s2).append("").toString();
            if (i > 9) {
                s1 = new StringBuffer().append(s3).append(i).toString();
            } else {
                s1 = new StringBuffer().append(s3).append("").append(i).toString();
            }
        }
        return s1;
    }

    public static int randomInt(int i) {
        return rnd.nextInt(i);
    }

    public static int randomJitter() {
        // nextInt(14) yields 0 to 13, so the result spans -7 to 6 inclusive.
        return -7 + rnd.nextInt(14);
    }

    /**
     * Reads a big-endian int length, then that many bytes; a negative length or an I/O error is
     * caught and yields null.
     */
    public static byte[] readByteArray(DataInputStream stream) {
        try {
            byte[] data = new byte[stream.readInt()];
            stream.read(data);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void initRandom() {
        rnd = new Random();
    }

    public static byte[] readByteArrayFrom(
            StreamHolder holder) {
        try {
            byte[] data = new byte[holder.getStream()
                    .readInt()];
            holder.getStream()
                    .read(data);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String replaceAll(
            String str, String tag, String replacement) {
        StringBuffer buffer = new StringBuffer();
        int idx;
        // Cuts at each occurrence from left to right without rescanning the inserted text:
        // replaceAll("a-b-c", "-", "+") gives "a+b+c".
        while ((idx = str.indexOf(tag)) != -1) {
            buffer.append(new StringBuffer().append(str.substring(0, idx)).append(replacement).toString());
            str = str.substring(idx + tag.length());
        }
        buffer.append(str);
        return buffer.toString();
    }

    public static String[] split(
            String str, String delim) {
        ItemVector il = new ItemVector();
        int idx = str.indexOf(delim);
        while (idx >= 0) {
            il.addElement(str.substring(0, idx));
            str = str.substring(idx + delim.length());
            idx = str.indexOf(delim);
        }
        // The remainder after the last delimiter is always added, so the result has at least one
        // element. split("a,,b", ",") gives a, an empty string and b, and a trailing delimiter
        // adds a trailing empty string.
        il.addElement(str);
        String[] result = new String[il.size()];
        if (il.size() > 0) {
            for (int i = 0; i < il.size(); i++) {
                result[i] = (String) il.elementAt(i);
            }
        }
        return result;
    }

    public static void clearRandom() {
        rnd = null;
    }

    public static void openUrl(String url) {
        try {
            AppMidlet.instance.platformRequest(url);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The MIDlet is ended whether or not platformRequest succeeded.
            AppMidlet.instance.notifyDestroyed();
        }
    }

    // Each character is XORed with a key that grows with its position.
    private static String xorString(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // XOR is its own inverse, so applying this twice returns the input.
            chars[i] = (char) (chars[i] ^ (101 + i * 10));
        }
        return new String(chars);
    }

    public static byte[] readByteArrayAlt(
            StreamHolder holder) {
        try {
            byte[] data = new byte[holder.getStream()
                    .readInt()];
            holder.getStream()
                    .read(data);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void showAlert(
            String text, short code) {
        // The decoded label joined with code forms the message line; the two commands differ only
        // by their numeric id.
        AlertScreen
                .show(
                text,
                xorString("")
                        + code,
                new ScreenCommand(
                        "",
                        Skin
                                .current(),
                88827, null),
                new ScreenCommand(
                        "",
                        Skin
                                .current(),
                88828, null));
    }

    /**
     * Same effect as clearRandom: both leave rnd null.
     */
    public static void clears() {
        rnd = null;
    }
}

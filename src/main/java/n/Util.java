/*
 * Static helpers for digit grouping and duration text, literal replace and split, random values,
 * length-prefixed byte reads, URL launch and a dialog. The shared Random is built by initRandom,
 * which the static initializer reaches through cinitclone. clearRandom and clears set it to null,
 * so randomInt and randomOffset then throw until initRandom runs again. All three byte readers
 * funnel into readLengthPrefixed.
 */
package n;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Random;

public final class Util {
    private static Random random;

    static {
        // Registers this class before running its initializer
        Static.regClass(45);
        cinitclone();
    }

    public static void cinitclone() {
        Bootstrap.init(36);
        initRandom();
    }

    // Inserts a separator before every group of three digits, counted from the right
    public static String formatNumber(String number) {
        String strings1 = "";
        String strings2 = "";
        if (number.equals(""))
            return strings1;
        // A leading minus is stripped so it is not grouped as a digit.
        if (number.charAt(0) == '-') {
            strings2 = "";
            number = number.substring(1);
        }
        for (int i = number.length() - 1; i >= 0; i--) {
            // number.length() - 1 - i is the position from the right, 0 for the last digit; a
            // separator follows positions 3, 6 and so on, so 1234567 gets one after the 1 and one
            // after the 4.
            if ((number.length() - 1 - i) % 3 == 0 && number.length() - 1 - i > 0)
                strings1 = number.charAt(i) + "" + strings1;
            else
                strings1 = number.charAt(i) + strings1;
        }
        strings1 = strings2 + strings1;
        return strings1;
    }

    public static String formatTime(int seconds) {
        int mins = 0;
        // A unit carries only when it strictly exceeds its limit: 3600 seconds stays 60 minutes 0
        // seconds, while 3700 becomes 61 minutes and then 1 hour 1 minute 40 seconds.
        if (seconds > 60) {
            mins = seconds / 60;
            seconds %= 60;
        }
        int hours = 0;
        if (mins > 60) {
            hours = mins / 60;
            mins %= 60;
        }
        int days = 0;
        if (hours > 24) {
            days = hours / 24;
            hours %= 24;
        }
        String strings = "";
        // Exactly two units are written: days and hours, hours and minutes, or minutes and
        // seconds.
        if (days > 0) {
            strings = strings + days + "" + "" + hours + "";
        } else if (hours > 0) {
            strings = strings + hours + "" + "" + mins + "";
        } else {
            if (mins > 9)
                strings = strings + mins;
            else
                strings = strings + "" + mins;
            strings = strings + "";
            if (seconds > 9)
                strings = strings + seconds;
            else
                strings = strings + "" + seconds;
        }
        return strings;
    }

    public static int randomInt(int range) {
        return random.nextInt(range);
    }

    public static int randomOffset() {
        // nextInt(14) yields 0 to 13, so offsets span -7 to 6.
        return -7 + random.nextInt(14);
    }

    public static byte[] readByteArray(DataInputStream stream) {
        // Any failure, such as a negative length or a stream that ends early, is printed and
        // returned as null.
        try {
            return readLengthPrefixed(stream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void initRandom() {
        random = new Random();
    }

    public static byte[] readByteArray(StreamHolder holder) {
        try {
            // Exceptions thrown by getStream are caught and turned into null too.
            return readLengthPrefixed(holder.getStream());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String replaceAll(String target, String pattern, String replacement) {
        StringBuffer buffer = new StringBuffer();
        String str = target;
        int index;
        // Matches are literal and non-overlapping, scanned left to right: replaceAll("aaa", "aa",
        // "b") gives "ba". The pattern must be non-empty, as indexOf of an empty string returns 0
        // and str would never shrink.
        while ((index = str.indexOf(pattern)) != -1) {
            buffer.append(str.substring(0, index) + replacement);
            str = str.substring(index + pattern.length());
        }
        buffer.append(str);
        return buffer.toString();
    }

    public static String[] split(String input, String delimiter) {
        ObjectVector vec = new ObjectVector();
        String str = input;
        int index = str.indexOf(delimiter);
        // The result always has one more token than there are matches: "a,,b" split on "," gives
        // "a", "" and "b".
        while (index >= 0) {
            vec.addElement(str.substring(0, index));
            str = str.substring(index + delimiter.length());
            index = str.indexOf(delimiter);
        }
        vec.addElement(str);
        String[] tokens = new String[vec.size()];
        if (vec.size() > 0) {
            for (int i = 0; i < vec.size(); i++)
                tokens[i] = (String) vec.elementAt(i);
        }
        return tokens;
    }

    public static void clearRandom() {
        random = null;
    }

    public static void launchUrl(String url) {
        try {
            AppMidlet.instance.platformRequest(url);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the application exits after every launch attempt, even when
            // platformRequest throws.
            AppMidlet.instance.notifyDestroyed();
        }
    }

    // XORs each character with a key that grows with its position
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Addition binds tighter than XOR, so character i is XORed with 101 + 10 * i.
            chars[i] = (char) (chars[i] ^ 101 + i * 10);
        }
        return new String(chars);
    }

    public static byte[] readStreamBytes(StreamHolder holder) {
        try {
            return readLengthPrefixed(holder.getStream());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Reads an int length followed by that many bytes, growing the buffer only as data arrives
    private static byte[] readLengthPrefixed(DataInputStream stream) throws IOException {
        int length = stream.readInt();
        if (length < 0)
            throw new IOException("Negative length: " + length);
        // Capping the buffer at 4096 avoids allocating a large declared length up front; a length
        // of 0 skips the loop and yields an empty array.
        int chunk = Math.min(length, 4096);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk);
        byte[] buffer = new byte[chunk];
        int remaining = length;
        while (remaining > 0) {
            // read can return fewer bytes than asked, so the loop repeats until remaining is zero;
            // -1 means the stream ended early.
            int n = stream.read(buffer, 0, Math.min(remaining, buffer.length));
            if (n < 0)
                throw new EOFException();
            out.write(buffer, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    public static void showDialog(String text, short code) {
        // The second text ends with code in decimal; both commands use the handler from
        // CommandHandler.getInstance() and differ only in their ids.
        DialogBox.show(
                text,
                new StringBuffer()
                        .append(decodeString(""))
                        .append(code).toString(),
                new MenuCommand("", CommandHandler.getInstance(), 88827, null),
                new MenuCommand("", CommandHandler.getInstance(), 88828, null));
    }

    public static void clears() {
        random = null;
    }
}

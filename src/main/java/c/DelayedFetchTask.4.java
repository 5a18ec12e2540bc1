/*
 * Static helpers used across the program: digit grouping, time formatting, substring replacement
 * and splitting, length-prefixed byte reading, a shared Random, and actions that open a URL or
 * show a two-choice dialog. The static initializer registers the class and calls cinitclone, which
 * creates the Random. randomBelow and randomJitter then work until clearIndex or clears sets it
 * back to null. The three byte readers each read an int length and pass it to readSized. On any
 * failure they print the stack trace and return null.
 */
package c;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public final class DelayedFetchTask {
    /**
     * Shared by randomBelow and randomJitter; it is null before initRandom runs and again after
     * clearIndex or clears.
     */
    private static Random index;

    static {
        Static.regClass(45);
        cinitclone();
    }

    public static void cinitclone() {
        StaticInit.run(36);
        initRandom();
    }

    /**
     * Empty input returns at once, and a leading minus sign is dropped before the scan. The digits
     * are then rebuilt from right to left, taking the first branch at every third position counted
     * from the end.
     */
    public static String groupDigits(String s) {
        String t = "";
        String u = "";
        if(s.equals("")) {
            return t;
        } else {
            if(s.charAt(0) == 45) {
                u = "";
                s = s.substring(1);
            }

            for(int x = s.length() - 1; x >= 0; --x) {
                // The offset from the right end is 3, 6 and so on at the branch points, so for
                // "1234567" the branch is taken at '4' and at '1'.
                if((s.length() - 1 - x) % 3 == 0 && s.length() - 1 - x > 0) {
                    t = s.charAt(x) + "" + t;
                } else {
                    t = s.charAt(x) + t;
                }
            }

            return u + t;
        }
    }

    /**
     * Carries use strict greater-than tests, so an input of exactly 60 stays as n = 60 with zero
     * minutes. For example, 3725 becomes 62 minutes and 5, then 1 hour and 2 minutes, which
     * selects the hours branch.
     */
    public static String formatTime(int n) {
        int minutes = 0;
        if(n > 60) {
            minutes = n / 60;
            n %= 60;
        }

        int hours = 0;
        if(minutes > 60) {
            hours = minutes / 60;
            minutes %= 60;
        }

        int days = 0;
        if(hours > 24) {
            days = hours / 24;
            hours %= 24;
        }

        String prefix = "";
        String result;
        if(days > 0) {
            result = prefix + days;
            result = result + "";
            result = result + hours + "";
        } else if(hours > 0) {
            result = prefix + hours;
            result = result + "";
            result = result + minutes + "";
        } else {
            if(minutes > 9) {
                result = prefix + minutes;
            } else {
                result = prefix + "" + minutes;
            }

            result = result + "";
            if(n > 9) {
                result = result + n;
            } else {
                result = result + "" + n;
            }
        }

        return result;
    }

    /**
     * n must be positive, since Random.nextInt throws otherwise, and index must not be null.
     */
    public static int randomBelow(int n) {
        return index.nextInt(n);
    }

    public static int randomJitter() {
        // nextInt(14) yields 0 to 13, so the result lies between -7 and 6.
        return -7 + index.nextInt(14);
    }

    /**
     * The length comes from readInt as a four-byte big-endian value; a negative length or an early
     * end of the stream also ends in null.
     */
    public static byte[] readByteArray(DataInputStream dataInputStream) {
        try {
            return readSized(dataInputStream, dataInputStream.readInt());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void initRandom() {
        index = new Random();
    }

    // Reads the given number of bytes, growing the buffer only as data arrives.
    private static byte[] readSized(InputStream in, int length) throws IOException {
        if(length < 0) {
            throw new IOException("Negative length: " + length);
        }
        // Starting at no more than 8192 bytes stops a large declared length from allocating memory
        // before the stream has supplied the data.
        byte[] bytes = new byte[Math.min(length, 8192)];
        int total = 0;
        while(total < length) {
            if(total == bytes.length) {
                // Each step grows by the current size but never past length; for a length of 20000
                // the sizes go 8192, 16384, 20000.
                byte[] grown = new byte[bytes.length + Math.min(length - bytes.length, bytes.length)];
                System.arraycopy(bytes, 0, grown, 0, total);
                bytes = grown;
            }
            // read may return fewer bytes than asked for, so the loop continues until total equals
            // length, and -1 means the stream ended early.
            int n = in.read(bytes, total, bytes.length - total);
            if(n < 0) {
                throw new EOFException();
            }
            total += n;
        }
        return bytes;
    }

    /**
     * Both the length prefix and the payload are read from the stream returned by getStream.
     */
    public static byte[] readBytes(pageSize dataInputStream) {
        try {
            return readSized(dataInputStream.getStream(), dataInputStream.getStream().readInt());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each match found by left-to-right scanning is replaced without overlaps; for example,
     * ("aaa", "aa", "b") gives "ba".
     */
    public static String replaceAll(String s, String u, String v) {
        StringBuffer stringBuffer = new StringBuffer();

        int x;
        while((x = s.indexOf(u)) != -1) {
            stringBuffer.append(s.substring(0, x) + v);
            s = s.substring(x + u.length());
        }

        stringBuffer.append(s);
        return stringBuffer.toString();
    }

    /**
     * At least one element is always returned, and a trailing separator yields a trailing empty
     * string; for example, ("a,b,", ",") gives "a", "b", "".
     */
    public static String[] split(String s, String v) {
        ObjectList list = new ObjectList();

        int x;
        while((x = s.indexOf(v)) >= 0) {
            list.addElement(s.substring(0, x));
            s = s.substring(x + v.length());
        }

        list.addElement(s);
        String[] result = new String[list.size()];
        if(list.size() > 0) {
            for(int n = 0; n < list.size(); ++n) {
                result[n] = (String)list.elementAt(n);
            }
        }

        return result;
    }

    public static void clearIndex() {
        index = null;
    }

    // Opens the URL, then always closes the MIDlet.
    public static void openUrl(String s) {
        try {
            AppMidlet.instance.platformRequest(s);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when platformRequest throws.
            AppMidlet.instance.notifyDestroyed();
        }
    }

    // XOR with a key that grows with the character position.
    private static String xorText(String text) {
        char[] b = text.toCharArray();
        for(int n = 0; n < b.length; ++n) {
            // Position 0 uses key 101 and position 1 uses key 111; applying the same function
            // twice restores the text.
            b[n] ^= (char)(101 + n * 10);
        }
        return new String(b);
    }

    public static byte[] readBlock(pageSize dataInputStream) {
        try {
            return readSized(dataInputStream.getStream(), dataInputStream.getStream().readInt());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The body is the xorText result followed by id. The two nextPageFactory choices share the
     * cancelResolver instance and differ only in 88827 and 88828.
     */
    public static void showDialog(String title, short id) {
        pageRouter.show(title, xorText("") + id, new nextPageFactory("", cancelResolver.getInstance(), 88827, null), new nextPageFactory("", cancelResolver.getInstance(), 88828, null));
    }

    public static void clears() {
        index = null;
    }
}

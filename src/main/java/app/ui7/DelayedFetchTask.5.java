/*
 * Static helpers for splitting, substituting and formatting strings, a shared random generator,
 * reading length-prefixed byte blocks, and passing a URL to the platform before exiting. The class
 * initializer makes a registration call and then runs cinitclone, which creates the shared Random.
 * nextRandom and randomOffset therefore work from class load until clearRandom or clears sets it
 * to null. The byte readers print any failure and return null, so callers must check for null.
 */
package app.ui7;

import java.io.DataInputStream;
import java.util.Random;

public final class DelayedFetchTask {

    static {
        Static.regClass(45);
        cinitclone();
    }

    /**
     * Shared generator used by nextRandom and randomOffset; it stays null after clearRandom or
     * clears until initRandom runs again.
     */
    private static Random index;

    public static void cinitclone() {
        Bootstrap.prepare(36);
        initRandom();
    }

    /**
     * Hand a URL to the platform, then close the application.
     */
    public static void openUrl(String url) {
        try {
            AppMidlet.instance.platformRequest(url);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This is in finally, so the application is closed even when the platform request
            // throws.
            AppMidlet.instance.notifyDestroyed();
        }
    }

    public static void drawText(String text, short index) {
        MessageBox.show(text, decode("") + index, new MenuButton("",
                UiContext.current(), 88827, null), new MenuButton("",
                UiContext.current(), 88828, null));
    }

    private static String decode(String tag) {
        char[] chars = tag.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            // Each character is XORed with 101 plus ten times its position, so position 0 uses 101
            // and position 1 uses 111.
            chars[i] ^= 101 + i * 10;
        }
        return new String(chars);
    }

    public static String replaceAll(String source, String find, String replace) {
        StringBuffer buffer = new StringBuffer();
        int index;
        // Each pass appends the text before the first match plus the replacement, then drops
        // everything up to the end of the match; for example, replaceAll("a-b-c", "-", "+") gives
        // "a+b+c".
        while ((index = source.indexOf(find)) != -1) {
            buffer.append(source.substring(0, index) + replace);
            source = source.substring(index + find.length());
        }
        buffer.append(source);
        return buffer.toString();
    }

    /**
     * Split a string at every occurrence of the separator.
     */
    public static String[] split(String source, String x) {
        int index;
        ObjectList vec = new ObjectList();
        index = source.indexOf(x);
        while (index >= 0) {
            vec.addElement(source.substring(0, index));
            source = source.substring(index + x.length());
            index = source.indexOf(x);
        }
        // The remainder is always added, so the result has one more element than there are
        // matches: split("a,,b", ",") gives "a", "", "b".
        vec.addElement(source);
        String[] strings = new String[vec.size()];
        if (vec.size() > 0) {
            for (int i = 0; i < vec.size(); i++) {
                strings[i] = (String) vec.elementAt(i);
            }
        }
        return strings;
    }

    public static String formatTime(int seconds) {
        int days = 0, hours = 0, minutes = 0;
        String timeText = "";
        // Units carry only when strictly above 60 or 24; for example, 3725 becomes 62 minutes and
        // 5 seconds, and then 1 hour and 2 minutes.
        if (seconds > 60) {
            minutes = seconds / 60;
            seconds = seconds % 60;
            if (minutes > 60) {
                hours = minutes / 60;
                minutes = minutes % 60;
                if (hours > 24) {
                    days = hours / 24;
                    hours = hours % 24;
                }
            }
        }

        // Only two adjacent units are appended: days with hours, hours with minutes, or otherwise
        // minutes with seconds.
        if (days > 0) {
            timeText = timeText + days + "";
            timeText = timeText + "" + hours + "";
        } else if (hours > 0) {
            timeText = timeText + hours + "";
            timeText = timeText + "" + minutes + "";
        } else {
            if (minutes > 9) {
                timeText = timeText + minutes;
            } else {
                timeText = timeText + "" + minutes;
            }
            timeText = timeText + "";
            if (seconds > 9) {
                timeText = timeText + seconds;
            } else {
                timeText = timeText + "" + seconds;
            }
        }
        return timeText;
    }

    public static String formatThousands(String num) {
        String string = "";
        String temp = "";
        String ns = "";

        if (num.equals("")) {
            return string;
        }

        if (num.charAt(0) == '-') {
            ns = "";
            num = num.substring(1);
        }

        // Walks the digits right to left, counting each digit's position from the right; positions
        // 3, 6 and so on take the first branch, and every digit is prepended to the result.
        for (int i = num.length() - 1; i >= 0; i--) {
            if ((num.length() - 1 - i) % 3 == 0 && num.length() - 1 - i > 0) {
                temp = string;
                string = "";
                string = num.charAt(i) + string + temp;
            } else {
                temp = string;
                string = "";
                string = num.charAt(i) + temp;
            }
        }

        temp = string;
        string = "";
        string = ns + temp;

        return string;
    }

    public static void initRandom() {
        index = new Random();
    }

    public static int nextRandom(int index) {
        // The field is qualified because the parameter hides it; the result runs from 0 to index
        // minus 1, and the call throws NullPointerException if the generator was cleared.
        return DelayedFetchTask.index.nextInt(index);
    }

    public static int randomOffset() {
        // nextInt(14) gives 0 to 13, so the result ranges from -7 to 6.
        return -7 + DelayedFetchTask.index.nextInt(14);
    }

    public static void clearRandom() {
        DelayedFetchTask.index = null;
    }

    public static void clears() {
        index = null;
    }

    public static byte[] readBytes(ResourceStream r) {
        try {
            // Reads an int length and then fills an array of that size through the stream r
            // exposes; any exception is printed and null is returned.
            byte[] re = new byte[r.getStream().readInt()];
            r.getStream().read(re);
            return re;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Read a length-prefixed block of bytes from an input stream.
     */
    public static byte[] readBytes(DataInputStream stream) {
        try {
            // readInt reads a four-byte big-endian length; a negative length throws, which is
            // caught, so the method returns null.
            byte[] re = new byte[stream.readInt()];
            stream.read(re);
            return re;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] readBlock(ResourceStream r) {
        try {
            // Same layout and null-on-failure behavior as readBytes(ResourceStream).
            byte[] re = new byte[r.getStream().readInt()];
            r.getStream().read(re);
            return re;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}

/*
 * Static helpers for turning numbers into display text, replacing and splitting substrings,
 * reading length-prefixed byte blocks, drawing random numbers, opening a URL through the MIDlet
 * and showing a two-command dialog. The random helpers share one Random field. The static
 * initializer creates it through cinitclone and initRandom. Both initFields and clears set it back
 * to null, so initRandom must run again before randomBelow or randomOffset is called.
 */
package q;

import java.io.DataInputStream;
import java.util.Random;

public final class DelayedFetchTask
{
    /**
     * Must be non-null whenever randomBelow or randomOffset runs.
     */
    private static Random random;
    
    static {
        Static.regClass(45);
        cinitclone();
    }
    
    // Runs the static setup that the class initializer delegates to.
    public static void cinitclone() {
        StaticInit.prepare(36);
        initRandom();
    }
    
    // Inserts a separator between every group of three digits, counted from the right.
    public static String formatGrouped(String s) {
        String s1 = "";
        String s2 = "";
        // Returning here on empty input keeps charAt(0) below from throwing.
        if (s.equals("")) {
            return s1;
        }
        if (s.charAt(0) == '-') {
            s2 = "";
            s = s.substring(1);
        }
        // Here s.length() - 1 - i is the distance from the right end. For "1234567" the distances
        // 3 and 6 fall on '4' and '1', so the separator goes after those digits, giving the groups
        // 1, 234 and 567.
        for (int i = s.length() - 1; i >= 0; i--) {
            if ((s.length() - 1 - i) % 3 == 0 && s.length() - 1 - i > 0) {
                s1 = s.charAt(i) + "" + s1;
            } else {
                s1 = s.charAt(i) + s1;
            }
        }
        return s2 + s1;
    }
    
    // Formats a number of seconds as days/hours, hours/minutes or minutes/seconds.
    public static String formatDuration(int seconds) {
        // Each unit is split off only if the one below overflows. For 90061 seconds this gives
        // 1501 minutes and 1 second, then 25 hours and 1 minute, then 1 day and 1 hour. Negative
        // input passes through unchanged into the last branch.
        int minutes = 0;
        if (seconds >= 60) {
            minutes = seconds / 60;
            seconds %= 60;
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
        String result;
        // Only the two largest units are kept, so seconds vanish once hours appear.
        if (days > 0) {
            String head = s + days;
            String withSeparator = head + "";
            result = withSeparator + hours + "";
        } else if (hours > 0) {
            String head = s + hours;
            String withSeparator = head + "";
            result = withSeparator + minutes + "";
        } else {
            String head;
            if (minutes > 9) {
                head = s + minutes;
            } else {
                head = s + "" + minutes;
            }
            String withSeparator = head + "";
            if (seconds > 9) {
                result = withSeparator + seconds;
            } else {
                result = withSeparator + "" + seconds;
            }
        }
        return result;
    }
    
    /**
     * Returns 0 to value - 1. Random.nextInt throws IllegalArgumentException when value is zero or
     * negative.
     */
    public static int randomBelow(final int value) {
        final int value2 = DelayedFetchTask.random.nextInt(value);
        return value2;
    }
    
    public static int randomOffset() {
        // nextInt(14) yields 0 to 13, so the result spans -7 to 6.
        final int value = DelayedFetchTask.random.nextInt(14) - 7;
        return value;
    }
    
    public static byte[] readByteArray(final DataInputStream dataInputStream) {
        try {
            // A negative length throws inside the try, so the method returns null. Callers must
            // handle null.
            final byte[] array = new byte[dataInputStream.readInt()];
            dataInputStream.read(array);
            return array;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static void initRandom() {
        DelayedFetchTask.random = new Random();
    }
    
    public static byte[] readBytesFrom(final ResourceReader reader) {
        try {
            // Assumes getInput returns the stream the length was read from.
            final byte[] array = new byte[reader.getInput().readInt()];
            reader.getInput().read(array);
            return array;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static String replace(String s, final String s2, final String s3) {
        final StringBuffer sb = new StringBuffer();
        // Each pass copies the text before the match plus s3, then drops everything through the
        // match. For example, ("a-b-c", "-", "+") gives "a+b+c". s2 must be non-empty for the loop
        // to end.
        for (int i = s.indexOf(s2); i != -1; i = s.indexOf(s2)) {
            sb.append(s.substring(0, i) + s3);
            s = s.substring(i + s2.length());
        }
        sb.append(s);
        return sb.toString();
    }
    
    public static String[] split(String substring, final String str) {
        final ElementList parts = new ElementList();
        // For "a,,b" split on "," the parts are "a", "" and "b". A trailing delimiter leaves a
        // trailing empty part.
        int index = substring.indexOf(str);
        while (index >= 0) {
            parts.addElement(substring.substring(0, index));
            substring = substring.substring(index + str.length());
            index = substring.indexOf(str);
        }
        parts.addElement(substring);
        final String[] array = new String[parts.size()];
        if (parts.size() > 0) {
            for (int i = 0; i < parts.size(); ++i) {
                array[i] = (String)parts.elementAt(i);
            }
        }
        return array;
    }
    
    public static void initFields() {
        DelayedFetchTask.random = null;
    }
    
    /**
     * The finally block ends the MIDlet whether or not the platform request throws.
     */
    public static void openUrl(final String s) {
        try {
            AppMidlet.instance.platformRequest(s);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            AppMidlet.instance.notifyDestroyed();
        }
    }
    
    // Each character is XORed with a key that grows by 10 per position.
    private static String decodeText(final String s) {
        final char[] charArray = s.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            final char[] array = charArray;
            final int n = i;
            // Position i uses the key 101 + 10·i, so a second pass restores the input.
            array[n] ^= (char)(101 + i * 10);
        }
        return new String(charArray);
    }
    
    public static byte[] readDataFrom(final ResourceReader reader) {
        try {
            final byte[] array = new byte[reader.getInput().readInt()];
            reader.getInput().read(array);
            return array;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static void showMessage(final String s, final short n) {
        // The dialog's two commands are told apart only by the ids 88827 and 88828.
        Dialogs.show(s, decodeText("") + n, new MenuCommand("", Theme.getDefault(), 88827, null), new MenuCommand("", Theme.getDefault(), 88828, null));
    }
    
    public static void clears() {
        DelayedFetchTask.random = null;
    }
}

/*
 * Static helpers for text formatting, splitting and replacing, reading length-prefixed byte
 * blocks, random numbers and handing a request to the platform. Each byte reader reads a four-byte
 * length, passes it to readLength, and returns null if anything fails. One shared Random is
 * created when the class loads. After clears or releaseRandom, GcReleaseTask must run again before
 * any random method is called.
 */
package app.ui13;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public final class Util
{
    /**
     * Shared generator behind randomOffset and randomBelow; it is null after clears or
     * releaseRandom until GcReleaseTask recreates it.
     */
    private static Random DelayedFetchTask;

    static
    {
        Static.regClass(45);
        // Runs at class load, so the generator exists before any random call.
        cinitclone();
    }
    
    // Groups the digits in threes, counting from the right
    public static String formatThousands(String s)
    {
        String s2 = "";
        // An empty argument returns early, so charAt(0) below is never called on it.
        if (s.equals("")) {
            return s2;
        }
        String str = "";
        
        if (s.charAt(0) == '-')
        {
            str = "";
            s = s.substring(1);
        }
        for (int i = s.length() - 1; i >= 0; i--) {
            if (((s.length() - 1 - i) % 3 == 0) && (s.length() - 1 - i > 0))
            {
                s2 = s.charAt(i) + "" + s2;
            }
            else
            {
                s2 = s.charAt(i) + s2;
            }
        }
        return str + s2;
    }
    
    public static byte[] readBytes(DataInputStream dat)
    {
        byte[] loader = null;
        try
        {
            // The stream must hold a big-endian int length and then that many bytes; a short
            // stream, a negative length or any other exception prints the trace and gives null.
            int length = dat.readInt();
            loader = readLength(dat, length);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            loader=null;
        }
        return loader;
    }

    public static int randomOffset() {
        // nextInt(14) gives 0 to 13, so the result lies from -7 to 6 inclusive.
        return -7 + DelayedFetchTask.nextInt(14);
    }
    
    public static int randomBelow(int max) {
        // max must be positive or Random.nextInt throws IllegalArgumentException; the result is 0
        // to max - 1.
        return DelayedFetchTask.nextInt(max);
    }

    public static byte[] readPageBytes(pageSize in)
    {
        byte[] loader = null;
        try
        {
            // Same format and failure rule as readBytes, with both reads taken from
            // in.getStream().
            int length = in.getStream().readInt();
            loader = readLength(in.getStream(), length);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            loader=null;
        }
        return loader;
    }

    public static byte[] readPageBytesCopy(pageSize inn)
    {
        byte[] loader = null;
        try
        {
            int m = inn.getStream().readInt();
            loader = readLength(inn.getStream(), m);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            loader=null;
        }
        return loader;
    }
    
    public static String formatDuration(int secs)
    {
        int mins = 0;
        int hours = 0;
        int days = 0;
        // Each carry uses a strict comparison, so exactly 60 seconds, 60 minutes or 24 hours stays
        // in the lower unit; 3725 seconds becomes 62 minutes and 5 seconds, then 1 hour and 2
        // minutes.
        if (secs > 60)
        {
            mins = secs / 60;
            secs %= 60;
        }
        if (mins > 60)
        {
            hours = mins / 60;
            mins %= 60;
        }
        if (hours > 24)
        {
            days = hours / 24;
            hours %= 24;
        }
        String s = "";
        // Only two units are written, chosen by the largest nonzero one: days and hours, hours and
        // minutes, or else minutes and seconds.
        if (days > 0) {
            s = s + days;
            s = s + "";
            s = s + hours + "";
        }
        else if (hours > 0) {
            s = s + hours;
            s = s + "";
            s = s + mins + "";
        }
        else {
            if (mins > 9) {
                s = s + mins;
            }
            else {
                s = s + "" + mins;
            }
            s = s + "";
            if (secs > 9) {
                s = s + secs;
            }
            else {
                s = s + "" + secs;
            }
        }
        return s;
    }
    
    public static void cinitclone()
    {
        ClassInit.mark(36);
        GcReleaseTask();
    }

    /**
     * After this, randomOffset and randomBelow throw NullPointerException until GcReleaseTask
     * runs.
     */
    public static void clears() {
        DelayedFetchTask = null;
    }

    public static void releaseRandom() {
        DelayedFetchTask = null;
    }

    public static void GcReleaseTask()
    {
        // Replaces any existing generator with a new Random using its default seed.
        DelayedFetchTask = new Random();
    }
    
    public static void showMessage(String string, short ret) {
        // The two commands differ only in their ids; the second argument is the unscrambled text
        // with ret appended in decimal.
        MessageBox.show(string, (unscramble("") + ret), new MenuCommand("", CommandContext.current(), 88827, null), new MenuCommand("", CommandContext.current(), 88828, null));
    }

    public static void requestPlatform(String s)
    {
        // The finally block asks the midlet to be destroyed whether or not platformRequest throws.
        try {
            AppMidlet.DelayedCheck.platformRequest(s);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            AppMidlet.DelayedCheck.notifyDestroyed();
        }
    }

    public static String[] split(String str, String delim)
    {
        ElementList vector = new ElementList();
        // Empty pieces are kept: "a,,b" split on "," gives "a", "", "b", and text without the
        // delimiter gives one element.
        int indexFound = str.indexOf(delim);
        while (indexFound >= 0)
        {
            vector.addElement(str.substring(0, indexFound));
            str = str.substring(indexFound + delim.length());
            indexFound = str.indexOf(delim);
        }
        // The text after the last delimiter is always added, so a trailing delimiter yields a
        // final empty element.
        vector.addElement(str);
        String returner[] = new String[vector.size()];
        if (vector.size() > 0)
        {
            for (int i = 0; i < vector.size(); i++) {
                returner[i] = ((String)vector.elementAt(i));
            }
        }
        return returner;
    }

    public static String replace(String string, String id, String replace)
    {
        StringBuffer buf = new StringBuffer();
        int index;
        // Matches are replaced left to right without overlap: replacing "aa" with "b" in "aaa"
        // gives "ba".
        while ((index = string.indexOf(id)) != -1)
        {
            buf.append(string.substring(0, index) + replace);
            string = string.substring(index + id.length());
        }
        buf.append(string);
        return buf.toString();
    }

    // Reads length bytes, growing the buffer only as data actually arrives
    private static byte[] readLength(InputStream in, int length) throws IOException
    {
        // A negative length is rejected before any allocation; a length of 0 returns an empty
        // array without reading.
        if (length < 0) {
            throw new IOException("negative length");
        }
        byte[] buf = new byte[Math.min(length, 4096)];
        int total = 0;
        while (total < length)
        {
            if (total == buf.length)
            {
                // Each step at most doubles the buffer and never passes length: for 10000 the
                // sizes go 4096, 8192, then 8192 + 1808 = 10000.
                byte[] grown = new byte[buf.length + Math.min(length - buf.length, buf.length)];
                System.arraycopy(buf, 0, grown, 0, total);
                buf = grown;
            }
            // read may return fewer bytes than asked, so the loop repeats; a negative count means
            // the stream ended before length bytes arrived.
            int n = in.read(buf, total, buf.length - total);
            if (n < 0) {
                throw new EOFException();
            }
            total += n;
        }
        // The buffer length equals length here, because growth stops exactly at length.
        return buf;
    }

    // XOR with a key that grows by 10 for each position
    private static String unscramble(String scrambled)
    {
        // XOR is its own inverse, so applying this twice returns the input.
        char newChars[] = scrambled.toCharArray();
        for (int i = 0; i < newChars.length; i++) {
            newChars[i]^=(char)((i * 10) + 101);
        }
        return new String(newChars);
    }
}

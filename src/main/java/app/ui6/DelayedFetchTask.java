/*
 * Static helpers for number and duration text, string splitting and replacement, length-prefixed
 * byte reads, a shared random generator and opening a URL through the midlet. Loading the class
 * runs Static.regClass, then Bootstrap.init, then creates the Random, so nextIndex works from the
 * first call until clearIndex or clears nulls it. The three byte readers share one pattern: read
 * an int length, then loop until that many bytes have arrived, returning null on any exception.
 */
package app.ui6;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Random;

public final class DelayedFetchTask
{
    /**
     * Read only by nextIndex; while null, nextIndex throws NullPointerException until initIndex
     * runs again.
     */
    private static Random index;

    /**
     * Runs once at class load, so index is set before any static method here is called.
     */
    static
    {
        Static.regClass(45);
        cinitclone();
    }
	
    public DelayedFetchTask()
    {
    	
    }

    /**
     * Calling it again reruns Bootstrap.init and replaces index with a fresh Random.
     */
    public static void cinitclone()
    {
        Bootstrap.init(36);
        initIndex();
    }
    
    // Inserts a separator every three digits, counting from the right
    public static String decode(String str)
	{
		String obj;
		String s1 = "";
		obj = "";
		// Returning early on empty input also keeps charAt(0) below from throwing.
		if(str.equals(""))
			return obj;
		// The leading '-' is removed so digit counting ignores it; s1 is prepended to the result
		// at the end.
		if(str.charAt(0) == '-')
		{
			s1 = "";
			str = str.substring(1);
		}
		// Walks right to left, prepending each char; the first branch fires when the count from
		// the right is a positive multiple of three, so "1234567" takes it at '4' and '1', putting
		// the separator literal between that char and the digits already built.
		for(int j = str.length() - 1; j >= 0; j--)
			if(((str.length() - 1) - j) % 3 == 0 && str.length() - 1 - j > 0)
				obj = "" + str.charAt(j) + "" + obj;
			else
				obj = "" + str.charAt(j) + obj;

		return obj = "" + s1 + obj;
	}
    
	public static void replaceSuffix(String s, short s1)
	{
		// Shows a DialogScreen for s whose text is the unscrambled literal followed by s1, with
		// two Message entries built from ids 88827 and 88828.
		DialogScreen.show(s, unscramble("") + s1, new Message("", UiText.label(), 88827, null), new Message("", UiText.label(), 88828, null));
	}
    
    /**
     * Splits seconds into minutes, hours and days, then keeps only the two largest units; 3725
     * becomes 62 minutes and 5 seconds, then 1 hour and 2 minutes, so the hour branch emits 1 and
     * 2.
     */
    public static String formatDuration(int i)
	{
		int remaining = 0;
		// The strict comparisons mean exactly 60 stays in the lower unit at each step.
		if(i > 60)
		{
			remaining = i / 60;
			i %= 60;
		}
		int j = 0;
		if(remaining > 60)
		{
			j = remaining / 60;
			remaining %= 60;
		}
		int k = 0;
		if(j > 24)
		{
			k = j / 24;
			j %= 24;
		}
		String obj = "";
		// Days present gives days and hours; otherwise hours present gives hours and minutes;
		// otherwise minutes and seconds.
		if(k > 0)
		{
			obj += k + "";
			obj += "";
			obj = obj + j + "";
		} else
		if(j > 0)
		{
			obj += j + "";
			obj += "";
			obj = obj + remaining + "";
		} else
		{
			obj += remaining <= 9 ? "" + remaining : remaining + "";
			obj += "";
			obj += i <= 9 ? "" + i : i + "";
		}
		return obj;
	}
    
    /**
     * Pieces between occurrences of s1 are kept even when empty, and the remainder is always
     * added, so "a,,b" split on "," gives "a", "", "b".
     */
    public static String[] split(String s, String s1)
	{
		ElementList vector = new ElementList();
		int i;
		while((i = s.indexOf(s1)) >= 0) 
		{
			vector.addElement(s.substring(0, i));
			s = s.substring(i + s1.length());
		}
		vector.addElement(s);
		String as[] = new String[vector.size()];
		if(vector.size() > 0)
		{
			for(int j = 0; j < vector.size(); j++)
				as[j] = (String)vector.elementAt(j);

		}
		return as;
	}
    
    /**
     * A negative length or a stream ending early throws inside the try and the method returns
     * null.
     */
    public static byte[] readStreamBytesAlt(StreamReader ill)
	{
		byte abyte0[] = null;
		try
		{
			int i = ill.stream().readInt();
			if(i < 0)
				throw new IOException("negative length");
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			// read may return fewer bytes than asked, so the loop repeats until the buffer holds
			// exactly i bytes; a length of 0 skips it and yields an empty array.
			while(buffer.size() < i)
			{
				// Each chunk is sized to the bytes still needed, capped at 4096, so a large
				// declared length is not allocated in one piece.
				byte chunk[] = new byte[Math.min(i - buffer.size(), 4096)];
				int n = ill.stream().read(chunk);
				if(n < 0)
					throw new EOFException();
				buffer.write(chunk, 0, n);
			}
			abyte0 = buffer.toByteArray();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
		return abyte0;
	}
    
	/**
	 * Replaces non-overlapping matches left to right: "aXbXc" with "X" and "-" appends "a-", then
	 * "b-", then the tail "c".
	 */
	public static String replaceAll(String s, String s1, String s2)
	{
		for(StringBuffer stringbuffer = new StringBuffer(); s.indexOf(s1) != -1; s = s.substring(s.indexOf(s1) + s1.length()))
			stringbuffer.append(s.substring(0, s.indexOf(s1)) + s2);

		stringbuffer.append(s);
		return stringbuffer.toString();
	}
    
    /**
     * Same effect as clears.
     */
    public static void clearIndex()
    {
    	index = null;
    }
    
    public static void initIndex()
    {
    	index = new Random();
    }
    
    public static void clears()
	{
		index = null;
	}
	
    /**
     * Returns 0 to i-1; Random throws IllegalArgumentException when i is not positive.
     */
    public static int nextIndex(int i)
    {
    	return index.nextInt(i);
    }
    
    /**
     * nextIndex(14) gives 0 to 13, so the result ranges from -7 to 6.
     */
    public static int randomOffset()
	{
		return nextIndex(14) - 7;
	}
    
    /**
     * Reuses one chunk of min(length, 4096) bytes and limits each read to what is still missing,
     * instead of allocating a chunk per pass.
     */
    public static byte[] readBytes(DataInputStream dataInputStream)
    {
    	try
    	{
    		int length = dataInputStream.readInt();
    		if (length < 0)
    			throw new IOException("negative length");
    		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    		byte[] chunk = new byte[Math.min(length, 4096)];
    		while (buffer.size() < length)
    		{
    			int n = dataInputStream.read(chunk, 0, Math.min(length - buffer.size(), chunk.length));
    			if (n < 0)
    				throw new EOFException();
    			buffer.write(chunk, 0, n);
    		}
    		return buffer.toByteArray();
    	}
    	catch (Exception ex)
    	{
    		ex.printStackTrace();
    	}
    	// Reached only after an exception was caught and printed.
    	return null;
    }
    
    // XORs each char with 101 + 10 * its position
	private static String unscramble(String s)
	{
		char ac[] = s.toCharArray();
		for(int i = 0; i < ac.length; i++)
			ac[i] ^= 101 + i * 10;

		return new String(ac);
	}
    
    /**
     * Same steps as readStreamBytesAlt: int length, chunked reads of at most 4096 bytes, null on
     * any failure.
     */
    public static byte[] readStreamBytes(StreamReader ill)
	{
		byte abyte0[] = null;
		try
		{
			int i = ill.stream().readInt();
			if(i < 0)
				throw new IOException("negative length");
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			while(buffer.size() < i)
			{
				byte chunk[] = new byte[Math.min(i - buffer.size(), 4096)];
				int n = ill.stream().read(chunk);
				if(n < 0)
					throw new EOFException();
				buffer.write(chunk, 0, n);
			}
			abyte0 = buffer.toByteArray();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
		return abyte0;
	}

	public static void openUrl(String url)
	{
		try
		{
			// Hands the URL to the platform through the running midlet instance.
			AppMidlet.instance.platformRequest(url);
		} 
		catch(Exception _ex)
		{
			_ex.printStackTrace();
			// The finally block still runs after this return, so the midlet is destroyed whether
			// or not the request succeeded.
			return;
		}
		finally
		{
			AppMidlet.instance.notifyDestroyed();
		}
	}
}

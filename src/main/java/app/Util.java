/*
 * Static helpers used across the program: number grouping, duration text, random values from one
 * shared Random created when the class loads, length-prefixed byte reads, string replace and
 * split, opening a URL through the platform and then ending the midlet, and a two-key message box.
 */
package app;

import java.io.DataInputStream;
import java.util.Random;
import java.util.Vector;

public final class Util {


	private static Random random;

	static {
		Static.regClass(45);
		cinitclone();
	}

	public static void cinitclone() {
		Bootstrap.init(36);
		initRandom();
	}

	// Builds the number string digit by digit from the right, inserting a separator every three digits.
	public static String formatNumber(String s) {
		String s2 = "";
		String s4 = "";
		// Empty input returns at once, before charAt(0) could throw.
		if(s.equals("")) {
			return s4;
		}
		if(s.charAt(0) == '-') {
			s2 = "";
			s = s.substring(1);
		}
		// k = length-1-i counts digits from the right, and the separator literal is placed after
		// each digit whose k is a positive multiple of 3. Example: for "1234567" the digits with k
		// = 3 and k = 6 ('4' and '1') get it, giving the groups 1, 234 and 567.
		for(int i = s.length() - 1; i >= 0; i--)
			if((s.length() - 1 - i) % 3 == 0 && s.length() - 1 - i > 0)
				s4 = (new StringBuffer()).append(s.charAt(i)).append("").append(s4).toString();
			else
				s4 = (new StringBuffer()).append(s.charAt(i)).append(s4).toString();

		s4 = (new StringBuffer()).append(s2).append(s4).toString();
		return s4;
	}

	// Splits a number of seconds into minutes, hours and days and shows the two largest units.
	public static String formatTime(int seconds) {
		// Example: 90061 s gives 1501 min and 1 s, then 25 h and 1 min, then 1 day and 1 h, so the
		// days branch shows 1 and 1. With 3725 s the hours branch shows 1 and 2.
		int minutes = 0;
		if(seconds >= 60) {
			minutes = seconds / 60;
			seconds %= 60;
		}
		int hours = 0;
		if(minutes >= 60) {
			hours = minutes / 60;
			minutes %= 60;
		}
		int days = 0;
		if(hours >= 24) {
			days = hours / 24;
			hours %= 24;
		}
		String s2 = "";
		String result = "";
		if(days > 0) {
			result = s2;
			result = (new StringBuffer()).append(result).append(days).toString();
			result = (new StringBuffer()).append(result).append("").toString();
			result = (new StringBuffer()).append(result).append(hours).append("").toString();
		} else if(hours > 0) {
			result = s2;
			result = (new StringBuffer()).append(result).append(hours).toString();
			result = (new StringBuffer()).append(result).append("").toString();
			result = (new StringBuffer()).append(result).append(minutes).append("").toString();
		} else {
			// Below one hour, minutes and seconds are shown, and any value under 10 is preceded by
			// the padding literal.
			if(minutes > 9)
				result = (new StringBuffer()).append(s2).append(minutes).toString();
			else
				result = (new StringBuffer()).append(s2).append("").append(minutes).toString();
			result = (new StringBuffer()).append(result).append("").toString();
			if(seconds > 9)
				result = (new StringBuffer()).append(result).append(seconds).toString();
			else
				result = (new StringBuffer()).append(result).append("").append(seconds).toString();
		}
		return result;
	}

	public static int randomBelow(int i) {
		// Random.nextInt(int) throws IllegalArgumentException when i is 0 or negative.
		return random.nextInt(i);
	}

	public static int randomOffset() {
		// nextInt(14) returns 0 to 13, so the offset lies between -7 and 6.
		return -7 + random.nextInt(14);
	}

	public static byte[] readBytes(DataInputStream dis) {
		try {
			// Reads a 4-byte length and then exactly that many bytes. Any failure, such as end of
			// stream or a negative length, is printed and gives null, so callers must check for
			// null.
			byte data[] = new byte[dis.readInt()];
			dis.readFully(data);
			return data;
		} catch(Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}

	public static void initRandom() {
		random = new Random();
	}

	public static byte[] readBytesFrom(ResourceReader reader) {
		try {
			byte data[] = new byte[reader.stream().readInt()];
			reader.stream().readFully(data);
			return data;
		} catch(Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}

	public static String replaceAll(String s, String s1, String s2) {
		StringBuffer stringbuffer = new StringBuffer();
		// Each pass copies the text before the first match plus the replacement and continues
		// after the match. Example: ("a-b-c", "-", "+") gives "a+b+c".
		do {
			int i = s.indexOf(s1);
			if(i == -1)
				break;
			stringbuffer.append((new StringBuffer()).append(s.substring(0, i)).append(s2).toString());
			s = s.substring(i + s1.length());
		} while(true);
		stringbuffer.append(s);
		return stringbuffer.toString();
	}

	public static String[] splitString(String text, String separator) {
		Vector vector = new Vector();
		int i = text.indexOf(separator);
		// Empty pieces are kept and the remainder is always added. Example: ("a,,b", ",") gives
		// ["a", "", "b"], and text without the separator gives one element.
		for(; i >= 0; i = text.indexOf(separator)) {
			vector.addElement(text.substring(0, i));
			text = text.substring(i + separator.length());
		}

		vector.addElement(text);
		String parts[] = new String[vector.size()];
		if(vector.size() > 0) {
			for(int j = 0; j < vector.size(); j++)
				parts[j] = (String)vector.elementAt(j);

		}
		return parts;
	}

	public static void clearRandom() {
		random = null;
	}



	public static void openUrl(String s) {
		try {
			AppMidlet.instance.platformRequest(s);
		} catch(Exception exception) {
			exception.printStackTrace();
		} finally {
			// The midlet is destroyed in finally, so it ends even when platformRequest throws.
			AppMidlet.instance.notifyDestroyed();
		}
	}

	// XORs each character with a key that grows with its position.
	private static String decodeText(String s) {
		char c[] = s.toCharArray();
		for(int i = 0; i < c.length; i++)
			c[i] ^= 'e' + i * 10;

		return new String(c);
	}

	public static byte[] readBytesFromStream(ResourceReader reader) {
		try {
			byte data[] = new byte[reader.stream().readInt()];
			reader.stream().readFully(data);
			return data;
		} catch(Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}

	public static void showText(String s, short s1) {
		// The second text is a decoded prefix followed by the number. The two soft keys send ids
		// 88827 and 88828 to the Game instance.
		MessageBox.text(s, (new StringBuffer()).append(decodeText("")).append(s1).toString(),
				new SoftKey("", Game.getInstance(), 88827, null),
				new SoftKey("", Game.getInstance(), 88828, null));
	}

	public static void clears() {
		// After this, randomBelow and randomOffset need initRandom to run again.
		random = null;
	}

}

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
		if(s.equals("")) {
			return s4;
		}
		if(s.charAt(0) == '-') {
			s2 = "";
			s = s.substring(1);
		}
		for(int i = s.length() - 1; i >= 0; i--)
			if((s.length() - 1 - i) % 3 == 0 && s.length() - 1 - i > 0)
				s4 = (new StringBuffer()).append(s.charAt(i)).append("").append(s4).toString();
			else
				s4 = (new StringBuffer()).append(s.charAt(i)).append(s4).toString();

		s4 = (new StringBuffer()).append(s2).append(s4).toString();
		return s4;
	}

	// Splits a number of seconds into minutes, hours and days and shows the two largest units.
	public static String formatTime(int i) {
		int i2 = 0;
		if(i > 60) {
			i2 = i / 60;
			i %= 60;
		}
		int i4 = 0;
		if(i2 > 60) {
			i4 = i2 / 60;
			i2 %= 60;
		}
		int j = 0;
		if(i4 > 24) {
			j = i4 / 24;
			i4 %= 24;
		}
		String s2 = "";
		String s4 = "";
		if(j > 0) {
			s4 = s2;
			s4 = (new StringBuffer()).append(s4).append(j).toString();
			s4 = (new StringBuffer()).append(s4).append("").toString();
			s4 = (new StringBuffer()).append(s4).append(i4).append("").toString();
		} else if(i4 > 0) {
			s4 = s2;
			s4 = (new StringBuffer()).append(s4).append(i4).toString();
			s4 = (new StringBuffer()).append(s4).append("").toString();
			s4 = (new StringBuffer()).append(s4).append(i2).append("").toString();
		} else {
			if(i2 > 9)
				s4 = (new StringBuffer()).append(s2).append(i2).toString();
			else
				s4 = (new StringBuffer()).append(s2).append("").append(i2).toString();
			s4 = (new StringBuffer()).append(s4).append("").toString();
			if(i > 9)
				s4 = (new StringBuffer()).append(s4).append(i).toString();
			else
				s4 = (new StringBuffer()).append(s4).append("").append(i).toString();
		}
		return s4;
	}

	public static int randomBelow(int i) {
		return random.nextInt(i);
	}

	public static int randomOffset() {
		return -7 + random.nextInt(14);
	}

	public static byte[] readBytes(DataInputStream dis) {
		try {
			byte abyte0[] = new byte[dis.readInt()];
			dis.readFully(abyte0);
			return abyte0;
		} catch(Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}

	public static void initRandom() {
		random = new Random();
	}

	public static byte[] readBytesFrom(ResourceReader ill) {
		try {
			byte abyte0[] = new byte[ill.stream().readInt()];
			ill.stream().readFully(abyte0);
			return abyte0;
		} catch(Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}

	public static String replaceAll(String s, String s1, String s2) {
		StringBuffer stringbuffer = new StringBuffer();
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

	public static String[] splitString(String s, String s1) {
		Vector vector = new Vector();
		int i = s.indexOf(s1);
		for(; i >= 0; i = s.indexOf(s1)) {
			vector.addElement(s.substring(0, i));
			s = s.substring(i + s1.length());
		}

		vector.addElement(s);
		String as[] = new String[vector.size()];
		if(vector.size() > 0) {
			for(int j = 0; j < vector.size(); j++)
				as[j] = (String)vector.elementAt(j);

		}
		return as;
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

	public static byte[] readBytesFromStream(ResourceReader ill) {
		try {
			byte abyte0[] = new byte[ill.stream().readInt()];
			ill.stream().readFully(abyte0);
			return abyte0;
		} catch(Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}

	public static void showText(String s, short s1) {
		MessageBox.text(s, (new StringBuffer()).append(decodeText("")).append(s1).toString(),
				new SoftKey("", Game.getInstance(), 88827, null),
				new SoftKey("", Game.getInstance(), 88828, null));
	}

	public static void clears() {
		random = null;
	}

}

/*
 * Static helpers for a MIDP app: digit grouping and duration text, length-prefixed byte reads from
 * streams or Event inputs, substring replacement and splitting, and a shared Random. Class loading
 * runs the static block, which calls initRandom, so randomInt and randomOffset work until
 * clearRandom or clears sets the Random to null, after which they throw NullPointerException.
 */
package r;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public final class DelayedFetchTask {
  private static Random index;
  
  static {
    Static.regClass(45);
    cinitclone();
  }
  
  public static void cinitclone(){
    Utils.warmUp(36);
    initRandom();
  }
  
  /**
   * Walks from the last character backwards; characters at distance 3, 6, … from the end take the
   * grouping branch.
   */
  public static String groupDigits(String paramString) {
    String str1 = "";
    String str2 = "";
    if (paramString.equals(""))
      return str1; 
    if (paramString.charAt(0) == '-') {
      str2 = "";
      paramString = paramString.substring(1);
    } 
    for (int i = paramString.length() - 1; i >= 0; i--) {
      if ((paramString.length() - 1 - i) % 3 == 0 && paramString.length() - 1 - i > 0) {
        str1 = paramString.charAt(i) + "" + str1;
      } else {
        str1 = paramString.charAt(i) + str1;
      } 
    } 
    return str2 + str1;
  }
  
  /**
   * Carries into the next unit only when strictly greater: 3725 gives 62 minutes and 5 seconds,
   * then 1 hour and 2 minutes, so the hours-and-minutes branch is taken.
   */
  public static String formatDuration(int paramInt) {	  
    int i = 0;
    if (paramInt > 60) {
      i = paramInt / 60;
      paramInt %= 60;
    } 
    int j = 0;
    if (i > 60) {
      j = i / 60;
      i %= 60;
    } 
    int k = 0;
    if (j > 24) {
      k = j / 24;
      j %= 24;
    } 
    String str = "";
    if (k > 0) {
      str = str + k;
      str = str + "";
      str = str + j + "";
    } else if (j > 0) {
      str = str + j;
      str = str + "";
      str = str + i + "";
    } else {
      // Under an hour, minutes and seconds each take a separate branch for values up to 9.
      if (i > 9) {
        str = str + i;
      } else {
        str = str + "" + i;
      } 
      str = str + "";
      if (paramInt > 9) {
        str = str + paramInt;
      } else {
        str = str + "" + paramInt;
      } 
    } 
    return str;
  }
  
  public static int randomInt(int paramInt) {
    return index.nextInt(paramInt);
  }
  
  public static int randomOffset() {
    // nextInt(14) yields 0 to 13, so the result lies in -7 to 6.
    return -7 + index.nextInt(14);
  }
  
  /**
   * Reads a 4-byte length, then that many bytes; any failure is printed and gives null.
   */
  public static byte[] readByteArray(DataInputStream paramDataInputStream) {
    try {
      return readBytes(paramDataInputStream, paramDataInputStream.readInt());
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    } 
  }
  
  private static byte[] readBytes(InputStream in, int len) throws IOException {
    if (len < 0)
      throw new IOException("negative length"); 
    // The buffer is capped at 4096, so a large declared length is not allocated up front; 10000
    // bytes arrive in chunks of at most 4096.
    byte[] buf = new byte[Math.min(len, 4096)];
    ByteArrayOutputStream out = new ByteArrayOutputStream(buf.length);
    int remaining = len;
    while (remaining > 0) {
      // read may return fewer bytes than asked, so the loop runs until the declared count is met;
      // an early end of stream raises EOFException.
      int n = in.read(buf, 0, Math.min(remaining, buf.length));
      if (n < 0)
        throw new EOFException(); 
      out.write(buf, 0, n);
      remaining -= n;
    } 
    return out.toByteArray();
  }
  
  public static void initRandom() {
    index = new Random();
  }
  
  public static byte[] readByteArray(Event paramDataInputStream) {
    try {
      // Both the length and the payload are read through getInput().
      int len = paramDataInputStream.getInput().readInt();
      return readBytes(paramDataInputStream.getInput(), len);
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    } 
  }
  
  public static String replaceAll(String paramString1, String paramString2, String paramString3) {
    StringBuffer stringBuffer = new StringBuffer();
    int i;
    // Each pass copies the text before the first match plus the replacement, then continues after
    // the match: "a-b-c" with "-" to "+" gives "a+b+c".
    while ((i = paramString1.indexOf(paramString2)) != -1) {
      stringBuffer.append(paramString1.substring(0, i) + paramString3);
      paramString1 = paramString1.substring(i + paramString2.length());
    } 
    stringBuffer.append(paramString1);
    return stringBuffer.toString();
  }
  
  public static String[] splitString(String paramString1, String paramString2) {
    String str = paramString1;
    ObjectList vector = new ObjectList();
    int i = str.indexOf(paramString2);
    while (i >= 0) {
      vector.addElement(str.substring(0, i));
      str = str.substring(i + paramString2.length());
      i = str.indexOf(paramString2);
    } 
    // The remainder is always added, so the result has at least one element and "a,,b" split on
    // "," gives "a", "", "b".
    vector.addElement(str);
    String[] arrayOfString = new String[vector.size()];
    if (vector.size() > 0)
      for (int b = 0; b < vector.size(); b++)
        arrayOfString[b] = (String)vector.elementAt(b);  
    return arrayOfString;
  }
  
  public static void clearRandom() {
    index = null;
  }
  
  public static void openUrl(String paramString) {
    try {
      AppMidlet.instance.platformRequest(paramString);
    } catch (Exception exception) {
      exception.printStackTrace();
    } finally {
      // Runs after the request whether or not it threw, so the app is always asked to exit.
      AppMidlet.instance.notifyDestroyed();
    } 
  }
  
  // XORs each character with a key that grows with its position
  private static String xorChars(String paramString) {
    char[] arrayOfChar = paramString.toCharArray();
    for (int b = 0; b < arrayOfChar.length; b++)
      arrayOfChar[b] = (char)(arrayOfChar[b] ^ (101 + b * 10)); 
    return new String(arrayOfChar);
  }
  
  public static byte[] readByteArrayFrom(Event paramDataInputStream) {
    try {
      int len = paramDataInputStream.getInput().readInt();
      return readBytes(paramDataInputStream.getInput(), len);
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    } 
  }
  
  public static void showMessage(String paramString, short paramShort) {
    // Shows a dialog whose text is the decoded string followed by the short, with two menu entries
    // carrying ids 88827 and 88828.
    Dialogs.showDialog(paramString, xorChars("") + paramShort, new MenuItem("", StringTable2.getLabel(), 88827, null), new MenuItem("", StringTable2.getLabel(), 88828, null));
  }
  
  public static void clears() {
    index = null;
  }
}

/*
 * Static helpers for reading length-prefixed byte arrays, splitting and replacing text, grouping
 * digits, formatting durations and drawing random numbers. One Random is shared by nextRandom and
 * nextOffset. It is created when the class loads and dropped by clears or clearRandom, so
 * initRandom must run again before either draw method is used after a clear.
 */
package k;

import java.io.DataInputStream;
import java.util.Random;

public final class Util {
   /**
    * Shared generator; null from a clear until initRandom runs again.
    */
   private static Random random;

   static{Static.regClass(45);cinitclone();}
public static void clears(){random=null;}
   /**
    * Runs from the static initialiser, so a Random exists as soon as the class loads; calling it
    * again replaces the generator.
    */
   public static void cinitclone() {GcTask.setup(36);initRandom();}
   
   /**
    * Reads a four-byte length and then the bytes; any exception, including a negative length, is
    * printed and gives null.
    */
   public static byte[] readByteArray(DataInputStream in) {
      try {
         byte[] data = new byte[in.readInt()];
         in.read(data);
         return data;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
   
   /**
    * Scans left to right and never rescans inserted text. For example, "aXbX" with mask "X" and
    * alt "-" gives "a-b-".
    */
   public static String replaceAll(String orig, String mask, String alt)  {
      StringBuffer dest = new StringBuffer();
      int i;

      while((i=orig.indexOf(mask))!=-1) {
         dest.append(orig.substring(0, orig.indexOf(mask)) + alt);
         orig = orig.substring(orig.indexOf(mask) + mask.length());
      }
      dest.append(orig);
      return dest.toString();
   }
   
   /**
    * Keeps empty tokens and always returns at least one element: "a,,b" split on "," gives ["a",
    * "", "b"], and text without the delimiter gives [text].
    */
   public static String[] split(String text, String delimiter) {
      ObjectVector tokens = new ObjectVector();
      int delimiterPos = text.indexOf(delimiter);
      while (delimiterPos >= 0) {
         String token = text.substring(0, delimiterPos);
         tokens.addElement(token);
         text = text.substring(delimiterPos + delimiter.length());
         delimiterPos = text.indexOf(delimiter);
      }
      tokens.addElement(text);
      String res[] = new String[tokens.size()];
      if (tokens.size() > 0)
         for (int i = 0; i < tokens.size(); i++)
            res[i] = (String)tokens.elementAt(i);
      return res;
   }
   
   public static void initRandom() {
      random = new Random();
   }
   
   public static void clearRandom() {
      random = null;
   }
   
   /**
    * Same length-prefixed read, but getStream is called twice, so both calls must return the same
    * stream.
    */
   public static byte[] readByteArray(StreamHolder in) {
      try {
         byte[] data = new byte[in.getStream().readInt()];
         in.getStream().read(data);
         return data;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
   
   /**
    * Behaves exactly like readByteArray(StreamHolder).
    */
   public static byte[] readByteArrayFrom(StreamHolder in) {
      try {
         byte[] data = new byte[in.getStream().readInt()];
         in.getStream().read(data);
         return data;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
   
   /**
    * notifyDestroyed sits in finally, so the MIDlet ends whether the platform request succeeds or
    * throws.
    */
   public static void openLink(String url) {
      try {
         AppMidlet.instance.platformRequest(url);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         AppMidlet.instance.notifyDestroyed();
      }
   }
   
   // XORs each character with a key that grows with its position
   private static String unscramble(String str) {
      char[] res = str.toCharArray();
      for (int i = 0; i < res.length; i++)
          res[i] ^= 0x65 + i * 0xa;
      return new String(res);
   }
   
   public static void showAlert(String title, short code) {
      // The message is the unscrambled prefix with code appended in decimal; the two actions
      // differ only in their ids.
      Dialog.show(
              title, 
              unscramble("") + code, 
              new Action("", Actions.getDefault(), 88827, null), 
              new Action("", Actions.getDefault(), 88828, null));
   }
   
   public static String groupDigits(String input)
   {
      String result = "";
      if (input.equals("")) {
         return result;
      }
      String s = "";
      // The minus is stripped so it never counts toward a group of three.
      if (input.charAt(0) == '-') {
         s = "";
         input = input.substring(1);
      }
      // Builds the result from the right, adding the separator after every third digit from the
      // end. For example, "1234567" becomes 1, sep, 234, sep, 567.
      for (int i = input.length() - 1; i >= 0; i--)
         if (((input.length() - 1 - i) % 3 == 0) && ((input.length() - 1 - i) > 0))
            result = input.charAt(i) + "" + result;
         else
            result = input.charAt(i) + result;
      result = s + result;
      return result;
   }
   
   public static String formatDuration(int value)
   {
      int mins = 0;
      int hours = 0;
      int days = 0;
      // The strict comparisons keep an exact 60 in the smaller unit: an input of 60 leaves mins 0
      // and value 60.
      if (value > 60) {
         mins = value / 60;
         value %= 60;
      }
      if (mins > 60) {
         hours = mins / 60;
         mins %= 60;
      }
      if (hours > 24) {
         days = hours / 24;
         hours %= 24;
      }
      String s = "";
      // Only the largest non-zero unit and the next one are shown. For example, 3725 gives hours 1
      // and mins 2, and the remainder 5 is dropped.
      if (days > 0) {
         s = s + days;
         s = s + "";
         s = s + hours;
      } else if (hours > 0) {
         s = s + hours;
         s = s + "";
         s = s + mins;
      } else {
         // Numbers below 10 get a separate prefix string first.
         if (mins > 9) {
            s = s + mins;
         } else {
            s = s + "";
            s = s + mins;
         }
         s = s + "";
         if (value > 9) {
            s = s + value;
         } else {
            s = s + "";
            s = s + value;
         }
      }
      return s;
   }
   
   public static int nextRandom(int max) {
      // Returns 0 to max-1, and max must be positive or nextInt throws.
      return random.nextInt(max);
   }
   
   // random offset in the range [-7, 6]
   public static int nextOffset() {
      return -7 + random.nextInt(14);
   }
}

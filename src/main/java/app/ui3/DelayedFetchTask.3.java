/*
 * Static helpers for digit grouping, time text, string replace and split, length-prefixed byte
 * reads, random numbers, a message box and URL launch. The static initializer registers the class,
 * runs Bootstrap.init and creates the shared Random. randomInt and randomOffset use that Random,
 * so they work until clearRandom or clears sets it to null and initRandom makes a new one.
 */
package app.ui3;

import java.io.DataInputStream;
import java.util.Random;

public final class DelayedFetchTask {
   private static Random random;

   static {
      Static.regClass(45);
      cinitclone();
   }

   public static void cinitclone() {
      Bootstrap.init(36);
      initRandom();
   }

   // Inserts a separator every three digits, counting from the right.
   public static String formatThousands(String value) {
      String result = "";
      String sign = "";
      // An empty value returns at once, so the charAt(0) below never runs on an empty string.
      if (value.equals("")) {
         return result;
      }
      if (value.charAt(0) == '-') {
         sign = "";
         value = value.substring(1);
      }

      // Walks the digits right to left, where value.length()-1-i is the distance from the right
      // end. In "12345" the '2' sits at distance 3, so the separator text goes between it and the
      // group "345" already built.
      for (int i = value.length() - 1; i >= 0; i--) {
         if ((value.length() - 1 - i) % 3 == 0 && value.length() - 1 - i > 0) {
            result = new StringBuffer().append(value.charAt(i)).append("").append(result).toString();
         } else {
            result = new StringBuffer().append(value.charAt(i)).append(result).toString();
         }
      }
      return new StringBuffer().append(sign).append(result).toString();
   }

   // Splits a number of seconds into days, hours, minutes and seconds and
   // shows the two largest non-empty units.
   public static String formatTime(int seconds) {
      // Each unit carries only once the lower one reaches its limit. For 90061 this gives 1501
      // minutes and 1 second, then 25 hours and 1 minute, then 1 day and 1 hour.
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

      String text = "";
      String result;
      // The first non-zero unit of days or hours picks the pair shown, so 90061 shows days 1 and
      // hours 1. With neither, minutes and seconds are shown.
      if (days > 0) {
         String first = new StringBuffer().append(text).append(days).toString();
         String separated = new StringBuffer().append(first).append("").toString();
         result = new StringBuffer().append(separated).append(hours).append("").toString();
      } else if (hours > 0) {
         String first = new StringBuffer().append(text).append(hours).toString();
         String separated = new StringBuffer().append(first).append("").toString();
         result = new StringBuffer().append(separated).append(minutes).append("").toString();
      } else {
         String first;
         // Values of 9 or less get the extra text placed before the digit.
         if (minutes > 9) {
            first = new StringBuffer().append(text).append(minutes).toString();
         } else {
            first = new StringBuffer().append(text).append("").append(minutes).toString();
         }
         String separated = new StringBuffer().append(first).append("").toString();
         if (seconds > 9) {
            result = new StringBuffer().append(separated).append(seconds).toString();
         } else {
            result = new StringBuffer().append(separated).append("").append(seconds).toString();
         }
      }
      return result;
   }

   public static int randomInt(int max) {
      // Returns 0 to max-1. Random.nextInt throws for a max of zero or less, and a
      // NullPointerException follows while random is null.
      return random.nextInt(max);
   }

   public static int randomOffset() {
      // nextInt(14) yields 0 to 13, so the result runs from -7 to 6.
      return -7 + random.nextInt(14);
   }

   public static byte[] readBytes(DataInputStream in) {
      try {
         // The first int is the byte count. A negative count or any read error is caught, printed
         // and returned as null.
         byte[] data = new byte[in.readInt()];
         in.read(data);
         return data;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public static void initRandom() {
      random = new Random();
   }

   public static byte[] readBytes(DataSource r) {
      try {
         // The length and the data come from two separate openInput() calls.
         byte[] data = new byte[r.openInput().readInt()];
         r.openInput().read(data);
         return data;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public static String replace(String oldStr, String oldSub, String newStr) {
      StringBuffer result = new StringBuffer();
      int index;
      // Each pass copies the text up to the match, appends the replacement and drops the match, so
      // replace("a.b.c", ".", "-") gives "a-b-c".
      while ((index = oldStr.indexOf(oldSub)) != -1) {
         result.append(oldStr.substring(0, index)).append(newStr);
         oldStr = oldStr.substring(index + oldSub.length());
      }
      result.append(oldStr);
      return result.toString();
   }

   public static String[] split(String s, String delim) {
      ElementList v = new ElementList();
      int p = s.indexOf(delim);

      // Each delimiter ends one piece, and the remainder is always added after the loop. So
      // split("a,,b", ",") gives "a", "", "b", and a string without the delimiter gives one
      // element.
      while (p >= 0) {
         v.addElement(s.substring(0, p));
         s = s.substring(p + delim.length());
         p = s.indexOf(delim);
      }

      v.addElement(s);
      String[] array = new String[v.size()];
      if (v.size() > 0) {
         for (int i = 0; i < v.size(); i++) {
            array[i] = (String) v.elementAt(i);
         }
      }
      return array;
   }

   public static void clearRandom() {
      // Random calls fail with NullPointerException until initRandom runs again.
      random = null;
   }

   // Hands the URL to the platform and then closes the application.
   public static void launchUrl(String linkUrl) {
      try {
         // The finally block calls notifyDestroyed even when platformRequest throws and the catch
         // returns.
         AppMidlet.instance.platformRequest(linkUrl);
      } catch (Exception e) {
         e.printStackTrace();
         return;
      } finally {
         AppMidlet.instance.notifyDestroyed();
      }
   }

   private static String xorChars(String input) {
      char[] data = input.toCharArray();
      for (int i = 0; i < data.length; i++) {
         // Each char is XORed with 101 + 10*i, so applying the method twice restores the input.
         data[i] ^= 101 + i * 10;
      }
      return new String(data);
   }

   public static byte[] readChunk(DataSource r) {
      try {
         byte[] data = new byte[r.openInput().readInt()];
         r.openInput().read(data);
         return data;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public static void showMessage(String title, short n) {
      // The text is xorChars of its literal followed by n. Both soft keys use the current UiState
      // and differ only in their numeric codes.
      MessageBox.show(title,
            new StringBuffer().append(xorChars("")).append(n).toString(),
            new SoftKey("", UiState.current(), 88827, null),
            new SoftKey("", UiState.current(), 88828, null));
   }

   public static void clears(){
      // Has the same effect as clearRandom.
      random=null;
   }

}

/*
 * Holds eight public static String fields that the class initializer fills by calling cinitclone,
 * which runs Bootstrap.init before initFields; resetNull and clears set every field back to null,
 * and a later cinitclone or initFields call assigns them again.
 */
package app.ui4;

public final class EncodedStrings {

   public static String RetryTask;
   public static String GcTask;
   public static String tileWidth;
   public static String ClassName;
   public static String ExitWatcher;
   public static String WindowScheduler;
   public static String width;
   public static String MainMidlet;

   static {
      Static.regClass(18);
      cinitclone();
   }

   public static void cinitclone() {
      Bootstrap.init(48);
      initFields();
   }

   // XORs each char with a key that starts at 117 and grows by 25 per position
   private static String decode(String text) {
      char[] chars = text.toCharArray();

      for(int i = 0; i < chars.length; ++i) {
         // The key is an int, so the compound XOR casts back to char and keeps only its low 16
         // bits; at i = 2 the key is 117 + 50 = 167, and since XOR undoes itself, the same call
         // both encodes and decodes.
         chars[i] ^= 117 + i * 25;
      }

      return new String(chars);
   }

   public static void initFields() {
      RetryTask = new String(new char[]{});
      GcTask = new String(new char[]{});
      tileWidth = new String(new char[]{});
      ClassName = new String(new char[]{});
      ExitWatcher = new String(new char[]{});
      WindowScheduler = new String(new char[]{});
      width = new String(new char[]{});
      MainMidlet = decode("");
   }

   public static void resetNull() {
      RetryTask = null;
      GcTask = null;
      tileWidth = null;
      ClassName = null;
      ExitWatcher = null;
      WindowScheduler = null;
      width = null;
      MainMidlet = null;
   }

   public static void clears() {
      RetryTask = null;
      GcTask = null;
      tileWidth = null;
      ClassName = null;
      ExitWatcher = null;
      WindowScheduler = null;
      width = null;
      MainMidlet = null;
   }
}

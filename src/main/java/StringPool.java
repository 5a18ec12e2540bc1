/**
 * Fills a static label array by decoding literals when the class loads, and lets callers drop the
 * array.
 */
public class StringPool {
   public static String[] labels;
   int countA = 3;
   int countB = 3;
   /**
    * With the initial counts this is (3 - 3) * 3 = 0.
    */
   int countC = (this.countA - this.countB) * 3;

   public static void cinitclone() {
      labels = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
   }

   // XOR each char with a position-dependent key
   private static String decode(String s) {
      char[] c = s.toCharArray();

      for(int i = 0; i < c.length; ++i) {
         // By precedence the key is 44 + i * 23, so index 2 uses 90.
         c[i] = (char)(c[i] ^ 44 + i * 23);
      }

      return new String(c);
   }

   static {
      Static.regClass(57);
      cinitclone();
   }

   public static void clears() {
      // Labels stays null until cinitclone runs again.
      labels = null;
   }
}

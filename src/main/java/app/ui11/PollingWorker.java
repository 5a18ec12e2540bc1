/*
 * Counts poll calls in a static counter, starts one background thread on the first call, and after
 * six calls resets ScreenState and refreshes its primary or secondary screen depending on a
 * KeyIndex lookup; clears resets both the counter and the thread flag.
 */
package app.ui11;

public final class PollingWorker extends BaseWorker {
   public static int attempts;
   private static boolean enabled;
   
   static {
      Static.regClass(63);
      cinitclone();
   }
   public static void cinitclone() {
      SpriteSheet.attempt(15);
      prepare();
   }
   
   public static void prepare() {
   }
   
   public static void resetAttempts() {
      attempts = 0;
   }

   public final void poll() {
      // the background worker is started only once
      if (!enabled) {
         enabled = true;
         new Thread(new TimedKey(this)).start();
      }
      // The old value is compared, so the seventh call and each later one until a reset enter
      // here.
      if (attempts++ > 5) {
         if (KeyIndex.find(decode("")) >= 0) {
            ScreenState.reset();
            ScreenState.primary.refresh();
            return;
         }
         ScreenState.reset();
         ScreenState.secondary.refresh();
      }
   }

   private static String decode(final String input) {
      final char[] chars = input.toCharArray();
      for (int i = 0; i < chars.length; i++)
         chars[i] ^= 95 + i * 30;
      return new String(chars);
   }

   public static void clears() {
      attempts = 0;
      enabled = false;
   }
}

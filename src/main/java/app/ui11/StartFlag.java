/*
 * Holds a static flag that class initialization sets to true; reset and clears both set it back to
 * false.
 */
package app.ui11;

public final class StartFlag {
   public static boolean active;
   
   static {
      Static.regClass(62);
      cinitclone();
   }
   public static void cinitclone() {
      SpriteSheet.attempt(18);
      activate();
   }
   
   public static void reset() {
      active = false;
   }

   public static void activate() {
      active = true;
   }

   public static void clears() {
      active = false;
   }

}

/*
 * Holds one static auto-start flag that class initialization sets true through cinitclone; reset
 * and clears both set it back to false.
 */
package j;

public final class StartFlag {
    public static boolean bAutoStart;

     static {
       Static.regClass(62);
       cinitclone();

  }

     public static void cinitclone() {
        InitTracker.mark(18);
        set();
   }


    public static void reset() {
        bAutoStart = false;
    }

    public static void set() {
        bAutoStart = true;
    }

    public static void clears() {
        bAutoStart = false;
    }
}

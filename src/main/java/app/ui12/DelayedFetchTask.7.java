/*
 * Tests whether a stored position (index, pageId) lies inside the ViewBounds rectangle, with one
 * shared ActiveState able to reject every instance at once; loading the class runs both
 * registration calls and then prepare.
 */
package app.ui12;

public final class DelayedFetchTask {
   public int index;
   public int pageId;
   public int listIndex = 0;
   public byte textSlot4 = 0;
   public int level;
   /**
    * Shared by all instances; null means nothing blocks the check.
    */
   public static ActiveState instance;

   static {
      Static.regClass(25);
      cinitclone();
   }

   public DelayedFetchTask(int index, int pageId) {
      this.index = index;
      this.pageId = pageId;
   }

   public static void cinitclone() {
      ClassLoaderHooks.register(33);
      prepare();
   }

   public static void prepare() {}

   // Inside the view area (with 30 extra units below it) and not blocked by an active state of mode 8.
   public final boolean resetFields() {
      if(this.index < ViewBounds.left) {
         return false;
      } else if(this.index > ViewBounds.left + ViewBounds.width) {
         return false;
      } else if(this.pageId < ViewBounds.top) {
         return false;
      } else if(this.pageId > ViewBounds.top + ViewBounds.height + 30) {
         return false;
      } else {
         // Only mode 8 blocks; any other mode, or no instance, passes.
         return instance == null || instance.mode != 8;
      }
   }

   public static void clearInstance() {
      instance = null;
   }

   /**
    * Same effect as clearInstance.
    */
   public static void clears() {
      instance = null;
   }
}

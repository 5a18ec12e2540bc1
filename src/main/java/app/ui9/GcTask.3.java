/*
 * Abstract task with run and paint hooks, plus four shared static GcReleaseTask fields. Class
 * loading registers the class, then cinitclone creates all four fields through initFields; init or
 * clears later set them back to null.
 */
package app.ui9;

public abstract class GcTask {

   public static GcReleaseTask index;
   public static GcReleaseTask pageId;
   public static GcReleaseTask listIndex;
   public static GcReleaseTask stringConstants;


   public abstract void run();


   static {
      Static.regClass(23);
      cinitclone();
   }

   public static void cinitclone() {
      DelayedFetchTask.regClass(61);
      GcTask.initFields();
   }

   public static void initFields() {
      index = new GcReleaseTask();
      pageId = new GcReleaseTask();
      listIndex = new GcReleaseTask();
      stringConstants = new GcReleaseTask();
   }

   /**
    * This does the same as clears, and the four fields stay null until initFields runs again.
    */
   public static void init() {
      index = null;
      pageId = null;
      listIndex = null;
      stringConstants = null;
   }

   public abstract void paint(Painter painter);

   public static void clears() {
      index = null;
      pageId = null;
      listIndex = null;
      stringConstants = null;
   }
}

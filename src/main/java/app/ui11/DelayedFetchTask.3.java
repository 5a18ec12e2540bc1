/*
 * Mutable holder for an index, a page id and a list index, all public fields set by either
 * constructor.
 */
package app.ui11;

public final class DelayedFetchTask {
   public int index;
   public int pageId;
   public int listIndex;

   public DelayedFetchTask(int index, int pageId, int listIndex) {
      this.index = index;
      this.pageId = pageId;
      this.listIndex = listIndex;
   }

   /**
    * Leaves listIndex at its default of 0.
    */
   public DelayedFetchTask(int index, int pageId) {
      this.index = index;
      this.pageId = pageId;
   }
}

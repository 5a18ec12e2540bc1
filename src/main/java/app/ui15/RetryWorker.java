/*
 * Runnable that selects a clamped item index, then requests garbage collection, refreshes the
 * screen when GcWorker is dirty, and resets LoadingState's dirty state.
 */
package app.ui15;

public final class RetryWorker implements Runnable {
   private final int index;

   RetryWorker(int index) {
      this.index = index;
   }

   public final void run() {
      try {
         // Clamp the requested index into the bounds of the item list
         int selected;
         if ((selected = this.index) < 0) {
            selected = 0;
         }

         // Upper clamp: index 7 with five items becomes 4.
         if (selected >= SelectTarget.items.size()) {
            selected = SelectTarget.items.size() - 1;
         }

         SelectTarget.select(selected);
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Runs even when selection throws.
      System.gc();
      if (GcWorker.instance().dirty) {
         ScreenManager.instance().refresh();
      }

      LoadingState.clearDirty();
      LoadingState.dirty = false;
   }
}

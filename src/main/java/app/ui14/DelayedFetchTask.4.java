/*
 * Records the navigation mode, page, item and enabled flag when initialized. resetCache then
 * either adjusts the task timer, resets the pending task, falls back to the default page, or
 * re-fetches the recorded page. fetch prefetches first when the timer has queued work.
 */
package app.ui14;

public final class DelayedFetchTask extends GameBase {
   private static String index;

   static {
      Static.regClass(3);
      cinitclone();
   }

   public final void initialize() {
      super.initialize();
      this.lastMode = Navigation.mode;
      this.lastPage = Navigation.page;
      this.lastItem = AppMidlet.getInstance().item;
      this.lastEnabled = AppMidlet.getInstance().enabled;
   }

   public final String toString() {
      return index + decode("");
   }

   public static void cinitclone() {
      PageTimer.decode(7);
      decodeIndex();
   }

   protected final TreeNode fetch(AppMidlet state, int position, int page, AppMidlet previous, boolean refresh) {
      // Prefetch runs only while the timer is enabled and its queue is non-empty.
      if (TaskTimer.enabled && TaskTimer.queue.size() > 0) {
         this.prefetch(page, refresh);
      }

      return GameBase.buildNode(state.item, state.enabled);
   }

   public static void decodeIndex() {
      index = decode("");
   }

   private static String decode(String s) {
      char[] cs = s.toCharArray();

      for(int i = 0; i < cs.length; ++i) {
         // The addition binds before the XOR, so the key is 120 + i*30: index 0 uses 120, index 1
         // uses 150.
         cs[i] = (char)(cs[i] ^ 120 + i * 30);
      }

      return new String(cs);
   }

   public final void resetCache() {
      // progress in percent of the current level's limit
      long progress = AppMidlet.getInstance().maxItems * 100L / LevelTable.levelHeaders[AppMidlet.getInstance().levelIndex];
      if (GameBase.isActive()) {
         if (AppMidlet.loaded) {
            // Multiplying before dividing keeps precision: baseDelay 7 gives 70.
            long delay = 100L * TaskTimer.baseDelay / 10L;
            TaskTimer.setDelay(delay);
            GameBase.setActive(true);
            TaskTimer.setDelay(delay);
         }

      } else if (progress >= Config.threshold && TaskTimer.pending) {
         TaskTimer.task.reset();
         TaskTimer.setDelay(500L);
      } else if (this.lastMode == Navigation.mode && (this.forceRefresh || this.lastPage == Navigation.page)) {
         this.schedule(-1);
         this.schedulePage(-1, this.fetchPage(AppMidlet.defaultMode, AppMidlet.defaultPage, AppMidlet.defaultItem, false));
      } else if (AppMidlet.loaded) {
         this.fetchPage(this.lastMode, this.lastPage, this.lastItem, this.lastEnabled);
      }

   }

   public static void resetIndex() {
      index = null;
   }

   public static void clears() {
      index = null;
   }
}

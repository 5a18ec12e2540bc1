/*
 * A polling task that, when no poll is active and level and dirty2 match the Levels values, either
 * syncs the Session status to AppMidlet's indices or runs a throttled fetch, and otherwise calls
 * fail. The index field holds the time of the last fetch. A resize resets the task to AppMidlet's
 * defaults.
 */
package app.input;

public final class DelayedFetchTask extends PollTask {
   private long index;
   private static String label;

   static {
      Static.regClass(16);
      cinitclone();
   }

   public static void cinitclone() {
      Registry.register(25);
      initLabel();
   }

   public static void initLabel() {
      label = decrypt("");
   }

   public final void run() {
      // While a poll is active, this run only flags a pending run and does nothing else.
      if(PollTask.isActive()) {
         PollTask.setPending(true);
      } else if(level == Levels.bufferSize && dirty2 == Levels.dirty4) {
         if(Session.getStatus().index != AppMidlet.index || Session.getStatus().subIndex != AppMidlet.subIndex) {
            // On a mismatch, the status is updated and a retry is scheduled after 500 ms, and no
            // fetch happens in this run.
            Session.setStatus(AppMidlet.index, AppMidlet.subIndex);
            AppMidlet.setRetryDelay(500L);
            return;
         }
         // fetch at most once a minute
         if(System.currentTimeMillis() - this.index >= 60000L) {
            Fetcher.getGc().fetch(decrypt(""));
            // Setting the timestamp starts the next 60000 ms window; because index starts at 0,
            // the first eligible run fetches.
            this.index = System.currentTimeMillis();
         }
      } else {
         fail(level, dirty2, timeWindow, tags);
      }

   }

   public final void sizeChanged(int width, int height) {
      // The parent state is reset first, then level, dirty2 and the matching levelInfo are
      // restored to their defaults.
      super.reset();
      level = AppMidlet.defaultLevel;
      dirty2 = AppMidlet.defaultDirty;
      levelInfo = Levels.lookup(AppMidlet.defaultLevel);
   }

   public final String toString() {
      return new StringBuffer().append(label).append(decrypt("")).toString();
   }

   private static String decrypt(String s) {
      char[] chars;
      int length = (chars = s.toCharArray()).length;

      for(int i = 0; i < length; ++i) {
         int j = i;
         // Each char is XORed with 99 + i*20, since + binds tighter than ^; for i = 2 the key is
         // 139.
         chars[j] = (char)(chars[j] ^ 99 + i * 20);
      }

      return new String(chars);
   }

   public static void clearLabel() {
      label = null;
   }

   public static void clears() {
      label = null;
   }
}

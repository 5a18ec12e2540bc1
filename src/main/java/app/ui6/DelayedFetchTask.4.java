/*
 * Holds one tile's index and size, and on each checkTime call uses the clock and session state to
 * choose exactly one action: lock, post text, show a reminder, reset shared state, play, apply a
 * built state or run setup. The static fields pending, done, deadline and labels are shared by all
 * instances. The static initializer clears them, and three static methods reset them again. init
 * must run before checkTime or toString, because both read the width, height and index it stores.
 */
package app.ui6;

import java.util.Calendar;

public final class DelayedFetchTask
   extends GameBase {
   /**
    * Static, so shared by every instance; init overwrites both from other classes.
    */
   private static boolean pending;
   private static boolean done;

   private static long deadline;
   private static String labels;

   static {
      // Runs once at class load: it registers the class, then clears the static fields before any
      // instance exists.
      Static.regClass(10);
      cinitclone();
   }
   private long startTime;
   public int index;

   public static void cinitclone() {
      ClassRegistry.register(24);
      resetFields();
   }

   /**
    * bufferSize is derived from width here. The six WatchFace key flags are cleared so that no
    * earlier press carries into this task.
    */
   public final void init(int index, int width, int height) {
      super.resetBase();
      this.width = width;
      this.height = height;
      this.bufferSize = ClampedSelectTask.getWidth(width);
      this.index = index;
      System.currentTimeMillis();

      WatchFace.upPressed = false;
      WatchFace.downPressed = false;
      WatchFace.leftPressed = false;
      WatchFace.rightPressed = false;
      WatchFace.firePressed = false;
      WatchFace.softKeyPressed = false;

      // The values are copied once; later changes in ProgressBase or WatchFace are not seen until
      // init runs again.
      pending = ProgressBase.pending;
      done = WatchFace.soundEnabled;
   }

   public static void resetFields() {
      pending = false;
      done = false;
      deadline = 0L;
      labels = decodeText("");
   }

   /**
    * The branches are tested in a fixed order and the first match returns, so night lock takes
    * precedence over every time-window check.
    */
   public final void checkTime() {
      Calendar calendar;
      // 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE
      (calendar = Clock.now()).get(11);
      calendar.get(12);
      if (GameBase.isNight()) {
         GameBase.setLocked(true);
         return;
      }
      if (TimeWindowSleeper.active) {
         // This matches on every call made during the start minute, so the text slot is
         // re-initialised and decoded on each of those calls.
         if (Session.timeField(11) == TimeWindowSleeper.startHour && Session.timeField(12) == TimeWindowSleeper.startMinute) {
            if (Session.currentState() == 157) {
               Session.windowStarted = true;
               Session.windowEnded = false;
            }

            ProgressBase.textSlot1.initFields();
            ProgressBase.decode(ProgressBase.textSlot1);
            return;
         }

         // The end minute is one hour after the start with the same minute; for example, a start
         // of 9:30 ends at 10:30.
         if (Session.timeField(11) == TimeWindowSleeper.startHour + 1 && Session.timeField(12) == TimeWindowSleeper.startMinute
               && Session.currentState() == 157) {
            Session.windowStarted = false;
            Session.windowEnded = true;
            ProgressBase.textSlot1.initFields();
            ProgressBase.decode(ProgressBase.textSlot1);
            return;
         }

         // While a reminder is active, the text is re-decoded on every call. Otherwise the
         // reminder shows only at its exact minute, and only if item 280 exists.
         if (TimeWindowSleeper.reminderEnabled) {
            if (Session.reminderActive) {
               ProgressBase.textSlot1.initFields();
               ProgressBase.decode(ProgressBase.textSlot1);
               return;
            }

            if (Session.timeField(11) == TimeWindowSleeper.reminderHour && Session.timeField(12) == TimeWindowSleeper.reminderMinute
                  && Profile.hasItem(280) && !Session.reminderActive) {
               Notifier.getInstance().show(Profile.getItem(280).title);
               ProgressBase.setDelay(200L);
            }
         }
      }

      // This is reached only when no time-window branch returned.
      if (!GameBase.suspended && Profile.getSettings().enabled) {
         resetState();
         return;
      }

      if (this.width == ClampedSelectTask.targetWidth && this.height == ClampedSelectTask.targetHeight) {
         // When online at a level below 6 with an active, idle target, the task plays instead of
         // applying state.
         if (Profile.online && ProgressBase.isActive() && Profile.getLevel() < 6
               && !ClampedSelectTask.isBusy(ClampedSelectTask.targetWidth)) {
            GameBase.play();
            return;
         }

         applyState(this.index, buildState(true, Profile.primary, Profile.secondary, false));

         // The state becomes -1 when offline or at level 6 or above.
         if (Profile.online) {
            if (Profile.getLevel() >= 6) {
               this.setState(-1);
            }
         } else {
            this.setState(-1);
         }
         return;
      }

      // The size differs from the target, so setup runs with the stored values.
      setup(this.index, this.width, this.height, this.bufferSize);
   }

   /**
    * Because + binds tighter than ^, position i is XOR-ed with 47 + 8i; for example, position 3
    * uses 71. Applying the function twice restores the input.
    */
   private static String decodeText(String text) {
      char[] chars = text.toCharArray();

      // each character is XOR-ed with a key that grows by 8 per position
      for (int i = 0; i < chars.length; ++i) {
         chars[i] = (char) (chars[i] ^ 47 + i * 8);
      }

      return new String(chars);
   }

   /**
    * Identical to clears. resetFields differs only in setting labels to a decoded string rather
    * than null.
    */
   public static void resetState() {
      pending = false;
      done = false;
      deadline = 0L;
      labels = null;
   }

   public final String toString() {
      // The marker stays a space unless targetWidth is 157, 158 or 159.
      String marker = " ";
      if (ClampedSelectTask.targetWidth == 157 || ClampedSelectTask.targetWidth == 158 || ClampedSelectTask.targetWidth == 159) {
         marker = decodeText("");
      }

      StringBuffer buffer = new StringBuffer()
         .append(labels)
         .append(decodeText(""));

      // An index within TileSet.tiles adds the tile text and puts the marker second; otherwise
      // there is no tile text and the marker comes last.
      return this.index >= 0 && this.index < TileSet.tiles.length ? buffer
         .append(TileSet.tiles[this.index].text)
         .append(WatchFace.soundEnabled ? decodeText("") : " ")
         .append(marker)
         .append(ProgressBase.highlighted ? decodeText("") : " ")
         .append(WatchFace.vibrationEnabled ? decodeText("") : "")
         .toString() : buffer
         .append(WatchFace.soundEnabled ? decodeText("") : " ")
         .append(ProgressBase.highlighted ? decodeText("") : " ")
         .append(WatchFace.vibrationEnabled ? decodeText("") : " ")
         .append(marker)
         .toString();
   }

   public static void clears() {
      pending = false;
      done = false;
      deadline = 0L;
      labels = null;
   }
}

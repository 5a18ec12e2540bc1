/*
 * Drives one positioned entry of a game screen: setup stores its index and start coordinates and
 * reseeds shared flags, update runs each tick through pause, sleep-schedule and pending-status
 * checks before either starting the entry or placing it, and toString builds its label. The static
 * fields armed, ready, lastTime and labels are shared by all instances. reset, clears and reset2
 * all zero them, and the static initializer runs reset once when the class loads.
 */
package q;

import java.util.Calendar;

public final class DelayedFetchTask extends GameBase {
   private static boolean armed;


   private static long lastTime;
   private long deadline;


   private static String labels;


   private static boolean ready;


   public int index;


   public static void cinitclone() {
      StringConstants.setPriority(24);
      reset();
   }

   /**
    * Calls super.refresh before storing the coordinates, then derives bufferSize from startX. The
    * six WatchFace flags are cleared on every setup, while armed and ready copy the current
    * Launcher.defaultEnabled and WatchFace.enabled values.
    */
   public final void setup(int index, int startX, int startY) {
      super.refresh();
      this.startX = startX;
      this.startY = startY;
      this.bufferSize = ScreenState.getLimit(this.startX);
      this.index = index;
      System.currentTimeMillis();
      WatchFace.visible = false;
      WatchFace.paused = false;
      WatchFace.active = false;
      WatchFace.dirty = false;
      WatchFace.dirty2 = false;
      WatchFace.stale = false;
      armed = Launcher.defaultEnabled;
      ready = WatchFace.enabled;
   }

   public static void reset() {
      armed = false;
      ready = false;
      lastTime = 0L;
      labels = unmask("");
   }

   static {
      Static.regClass(10);
      cinitclone();
   }

   public static void clears() {
      armed = false;
      ready = false;
      lastTime = 0L;
      labels = null;
   }

   public final void update() {
      Calendar calendar = AppMidlet.getCalendar();
      calendar.get(11);
      calendar.get(12);
      if(GameBase.isPaused()) {
         GameBase.pause(true);
         return;
      }
      // Each early return in this block ends the tick after waking and showing Launcher.display,
      // so no later check runs in that tick.
      if(Schedule.sleepEnabled) {
         if(Clock.get(11) == Schedule.offHour && Clock.get(12) == Schedule.offMinute) {
            if(Clock.getState() == 157) {
               Clock.dimmed = true;
               Clock.lit = false;
            }

            Launcher.display.wake();
            Launcher.show(Launcher.display);
            return;
         }

         // At the same minute one hour after the off time, when the state is 157, the dimmed/lit
         // pair is set back the other way.
         if(Clock.get(11) == Schedule.offHour + 1 && Clock.get(12) == Schedule.offMinute && Clock.getState() == 157) {
            Clock.dimmed = false;
            Clock.lit = true;
            Launcher.display.wake();
            Launcher.show(Launcher.display);
            return;
         }

         if(Schedule.autoStart) {
            if(Clock.locked) {
               Launcher.display.wake();
               Launcher.show(Launcher.display);
               return;
            }

            // At the on hour and minute, with service 280 present, its target is scheduled and
            // Launcher.sleep(200L) follows. The tick then continues to the checks below.
            if(Clock.get(11) == Schedule.onHour && Clock.get(12) == Schedule.onMinute && Services.has(280) && !Clock.locked) {
               Worker.get().schedule(Services.get(280).target);
               Launcher.sleep(200L);
            }
         }
      }

      // A pending status while GameBase is not paused wipes the shared static state and skips the
      // rest of the tick.
      if(!GameBase.paused && Services.status().pending) {
         reset2();
         return;
      }

      // When the start position matches the current screen and sub-screen, a connected, awake
      // launcher before step 6 on a screen not yet ready suspends GameBase instead of starting.
      // After starting, the step is set to -1 when disconnected or at step 6 or later.
      if(this.startX == ScreenState.current && this.startY == ScreenState.sub) {
         if(Services.connected && Launcher.isAwake() && Services.getStep() < 6 && !ScreenState.isReady(ScreenState.current)) {
            GameBase.suspend();
            return;
         }

         start(this.index, flag(true, Services.primary, Services.secondary, false));
         if(Services.connected) {
            if(Services.getStep() >= 6) {
               setStep(-1);
            }
         } else {
            setStep(-1);
         }
         return;
      }

      // Entries whose position is not the current screen are only placed, using their offsets.
      place(this.startX, this.startY, this.offsetX, this.offsetY);
   }

   // Decodes an XOR-masked string.
   private static String unmask(String text) {
      char[] chars = text.toCharArray();

      for(int i = 0; i < chars.length; ++i) {
         // Each character is XORed with 47 + 8*i, so the third character (i = 2) is XORed with 63.
         // Applying the same mask twice restores the input.
         chars[i] ^= 47 + i * 8;
      }

      return new String(chars);
   }

   /**
    * Has the same effect as clears: labels ends up null rather than a decoded string as in reset.
    */
   public static void reset2() {
      armed = false;
      ready = false;
      lastTime = 0L;
      labels = null;
   }

   public final String toString() {
      String suffix = " ";
      // Screens 157, 158 and 159 get a decoded suffix instead of a single space.
      if(ScreenState.current == 157 || ScreenState.current == 158 || ScreenState.current == 159) {
         suffix = unmask("");
      }

      // An index within Catalog.entries adds that entry's name and places the suffix mid-label.
      // Otherwise the name is left out and the suffix goes last. A null labels is appended by
      // StringBuffer as the text null.
      return this.index >= 0 && this.index < Catalog.entries.length
            ? new StringBuffer().append(labels).append(unmask("")).append(Catalog.entries[this.index].name)
                  .append(WatchFace.enabled ? unmask("") : " ").append(suffix)
                  .append(Launcher.showExtra ? unmask("") : " ")
                  .append(WatchFace.marked ? unmask("") : "").toString()
            : new StringBuffer().append(labels).append(unmask(""))
                  .append(WatchFace.enabled ? unmask("") : " ")
                  .append(Launcher.showExtra ? unmask("") : " ")
                  .append(WatchFace.marked ? unmask("") : " ").append(suffix).toString();
   }
}

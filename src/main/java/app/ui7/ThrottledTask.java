package app.ui7;

public final class ThrottledTask extends GameBase {
   /**
    * Time in milliseconds of the last chat message; it starts at zero, so the first tick that
    * reaches the chat check sends at once.
    */
   private long index;
   /**
    * Time of the last attack, shared by all instances, which spaces attack rounds at least 300 ms
    * apart.
    */
   private static long GcReleaseTask;
   private static String ClampedSelectTask;

   public static void cinitclone() {
      DelayedFetchTask.setCapacity(32);
      reset();
   }

   /**
    * XORs each character with i * 8 + 81 (81 at index 0, 97 at index 2); applying it twice returns
    * the input.
    */
   private static String transform(String text) {
      char[] chars;
      for(int i = 0, n = (chars = text.toCharArray()).length; i < n; ++i) {
         int key = i * 8 + 81;
         chars[i] ^= key;
      }

      return new String(chars);
   }

   public static void reset() {
      ClampedSelectTask = transform("");
   }

   /**
    * Waits while busy, travels when outside the hunt map and zone, otherwise returns to the saved
    * spot, attacks, then chats every 30 seconds.
    */
   public final void tick() {
      if(GameBase.isBusy()) {
         GameBase.setWaiting(true);
      } else if(mapId == AppMidlet.huntMapId && zoneId == AppMidlet.huntZoneId) {
         // walk back to the saved spot before doing anything else
         if(BufferProcessor.getCursor().x != Watchdog.savedX || BufferProcessor.getCursor().y != Watchdog.savedY) {
            BufferProcessor.moveTo(Watchdog.savedX, Watchdog.savedY);
            Watchdog.setDelay(500L);
            return;
         }

         if(System.currentTimeMillis() - GcReleaseTask >= 300L) {
            TimeWindowSleeper targets = new TimeWindowSleeper();

            // collect living type-3 characters near the player
            for(int i = 0; i < World.characters.size(); ++i) {
               BufferProcessor character;
               // The size check runs before the add, so the list can reach maxTargets + 1 entries.
               if((character = (BufferProcessor)World.characters.elementAt(i)).hp > 0 && character.type == 3 && Math.abs(BufferProcessor.getCursor().x - character.x) <= 50 && Math.abs(BufferProcessor.getCursor().y - character.y) <= 50 && targets.size() <= GameBase.settings.maxTargets) {
                  targets.addElement(character);
                  if(character.hp > 0 && character.type == 3 && Math.abs(BufferProcessor.getCursor().x - character.x) <= 50) {
                     // An attack is sent after each addition with the list so far, and each one
                     // resets the 300 ms throttle.
                     Service.getInstance().attack(new TimeWindowSleeper(), targets, 2);
                     GcReleaseTask = System.currentTimeMillis();
                  }
               }
            }
         }

         Watchdog.setDelay(100L);
         if(System.currentTimeMillis() - this.index >= 30000L) {
            Service.getInstance().chat(transform(""));
            this.index = System.currentTimeMillis();
            return;
         }
      } else {
         // Outside the hunt area the task travels to its target map, zone and coordinates instead.
         goTo(mapId, zoneId, targetX, targetY);
      }
   }

   public final String toString() {
      return new StringBuffer().append(ClampedSelectTask).append(transform("")).toString();
   }

   /**
    * Retargets the task to the saved map and zone after the base preparation.
    */
   public final void setFrame(int unused) {
      super.prepare();

      mapId = Watchdog.savedMapId;
      zoneId = Watchdog.savedZoneId;
      mapName = AppMidlet.getMapName(Watchdog.savedMapId);
   }

   public static void dispose() {
      GcReleaseTask = 0L;
      ClampedSelectTask = null;
   }

   public static void clears() {
      GcReleaseTask = 0L;
      ClampedSelectTask = null;
   }

   static {
      // Runs once at class load, after registration, to set capacity and the cached string.
      Static.regClass(4);
      cinitclone();
   }
}

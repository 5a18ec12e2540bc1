/*
 * Drives an automated quest loop: each tick either talks to an NPC on a special map to take, hand
 * in or query a quest, or hunts the quest's target on its map. The shared static counter tracks
 * quest rounds, and once it passes 20 the runner stops. Replies are parsed by handleReply, which
 * sets that counter, and reset or start reload the pending quest record before the base class
 * runs.
 */
package app;

public final class TaskState extends GameBase {
   /**
    * One-shot flag: when set, the next hunting tick shows progress once and then clears it.
    */
   public static boolean active;
   private static String[] tokens;
   private static int counter;
   private QuestRecord pending;

   static {
      Static.regClass(65);
      cinitclone();
   }

   public static void cinitclone() {
      Bootstrap.init(10);
      resetTokens();
   }

   // The finish token pushes the counter past its limit; otherwise the number between the two markers becomes the counter.
   public static void handleReply(String text) {
      if (text.equals(tokens[0])) {
         counter = 21;
         QuestSession.finish();
      } else {
         int start;
         int end;
         // The end marker is searched only after the start marker, so a reply containing "[start]
         // 7 [end]" yields counter 7; a non-numeric value leaves the counter unchanged.
         if ((start = text.indexOf(tokens[1])) >= 0 && (end = text.indexOf(tokens[2], start + tokens[1].length())) >= 0) {
            String value = text.substring(start + tokens[1].length(), end).trim();

            try {
               counter = Integer.parseInt(value);
               return;
            } catch (NumberFormatException e) {
               return;
            }
         }
      }
   }

   private static String xorText(String text) {
      char[] chars = text.toCharArray();

      for(int i = 0; i < chars.length; ++i) {
         // Since + binds tighter than ^, each char is XORed with 101 + 27*i, so index 0 uses 101
         // and index 2 uses 155.
         chars[i] = (char)(chars[i] ^ 101 + i * '\u001b');
      }

      return new String(chars);
   }

   public static void resetTokens() {
      active = false;
      tokens = new String[]{xorText(""), xorText(""), xorText("")};
   }

   public static void clearAll() {
      active = false;
      // Both clear methods null tokens, so resetTokens must run before handleReply, which
      // dereferences them.
      tokens = null;
      counter = 0;
   }

   public static void clears() {
      active = false;
      tokens = null;
      counter = 0;
   }

   public final void reset() {
      counter = 0;
      this.pending = Player.findRecord(0);
      super.reset();
   }

   public final void tick() {
      if (counter <= 20) {
         if (Player.current().amount <= 0) {
            long delay;
            // With delayFactor 10 the delay is 100 ms, slept before and after marking busy.
            TaskRunner.sleep(delay = 100L * TaskRunner.delayFactor / 10L);
            GameBase.setBusy(true);
            TaskRunner.sleep(delay);
            return;
         }

         if (World.isSpecialMap(World.mapId)) {
            // No pending quest, so NPC option 0 takes one and the record is reloaded.
            if (this.pending == null) {
               PlayScreen.showInfo(new StringBuffer().append(xorText("")).append(counter + 1).append(xorText("")).toString());
               PlayScreen.npcMenu(25, PlayScreen.channel, 0);
               QuestSession.start();
               this.pending = Player.findRecord(0);
               return;
            }

            if (this.pending.progress >= this.pending.goal) {
               // A finished quest is handed in with option 2 only while the player holds records.
               if (Player.recordCount() <= 0) {
                  PlayScreen.showInfo(xorText(""));
                  return;
               }

               PlayScreen.showInfo(new StringBuffer().append(xorText("")).append(counter).append(xorText("")).toString());
               PlayScreen.npcMenu(25, PlayScreen.channel, 2);
               this.pending = null;
               return;
            }

            PlayScreen.showInfo(new StringBuffer().append(xorText("")).append(counter).append(xorText("")).toString());
            // Otherwise option 3 asks about progress and the reply updates the counter.
            PlayScreen.npcMenu(25, PlayScreen.channel, 3);
            World.clear();
            handleReply(reply);
            return;
         }

         // Hunting happens only on the pending quest's map; reaching the goal there stops the
         // runner.
         if (this.pending != null && World.mapId == this.pending.mapId) {
            if (this.pending.progress >= this.pending.goal) {
               TaskRunner.stop();
               return;
            }

            attackNearest(this.pending.targetIndex, 1);
            pickUpNearest(-1);
            if (active) {
               PlayScreen.showInfo(new StringBuffer().append(xorText("")).append(counter).append(xorText("")).append(this.pending.progress).append("").append(this.pending.goal).append(" ").append(MobCatalog.names[this.pending.targetIndex]).toString());
               active = false;
               return;
            }
         }
      } else {
         // Counter above 20, for example 21 after the finish token, ends the loop.
         PlayScreen.showInfo(xorText(""));
         TaskRunner.stop();
      }

   }

   public final String toString() {
      return new StringBuffer().append(xorText("")).append(counter).append(xorText("")).toString();
   }

   public final void start() {
      this.pending = Player.findRecord(0);
      super.start();
   }
}

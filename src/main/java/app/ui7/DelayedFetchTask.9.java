/*
 * Drives a repeating routine that travels to a target map and zone, then performs an action in
 * place while keeping the companion, mana and health topped up. onEnter or onTick set the target
 * map, zone and index. Each call to update then does one of three things: it stops the runner, it
 * moves toward the target, or it acts on arrival. The static active and lastTime pair holds back
 * the action for players other than the leader, and clearState or clears reset that pair.
 */
package app.ui7;

public final class DelayedFetchTask extends GameBase
{
   private TaskRecord indexTable;
   public int index;
   public static boolean active;
   public static long lastTime;

   static
   {
      Static.regClass(66);
      initStatics();
   }

   public static void initStatics()
   {
      TaskQueue.setCapacity(50);
      DelayedFetchTask.resetHooks();
   }

   public final void onEnter()
   {
      super.onEnter();
      // Record 1 supplies the index and map; when it is null, the zone falls back to 5 and active
      // is cleared.
      this.indexTable = Tile2.fetch(1);
      if (this.indexTable != null)
      {
         this.index = this.indexTable.index;
         targetMap = this.indexTable.mapId;
         // resume in the current zone only when already on the saved map
         if (Location.mapId == this.indexTable.mapId && Location.zoneId % 5 == 0)
         {
            // When the saved map is the current one, a zone of 10 is kept, while a zone of 7 fails
            // the modulo test and becomes zone 5.
            targetZone = Location.zoneId;
            return;
         }
      }
      targetZone = 5;
      DelayedFetchTask.active = false;
   }

   public final void update()
   {
      // A negative target map means there is nowhere to go, so the runner is stopped.
      if (targetMap < 0)
      {
         TaskRunner runner = TaskRunner.instance;
         TaskRunner.stop();
      }
      else if (GameBase.isReady())
      {
         int memberAlive;
         // The companion counts as critical below one twentieth of its max hp, e.g. under 50 of
         // 1000; only then can a party member with hp above zero set memberAlive to 1.
         if (Tile2.autoEnabled && Location.mapId == targetMap && Location.zoneId == targetZone && Tile2.getPlayer().companion != null && Tile2.getPlayer().companion.hp < Tile2.getPlayer().companion.maxHp / 20)
         {
            memberAlive = 0;
            for (int i = 0; i < Party.members.size(); i++)
            {
               PartyMember member = (PartyMember)Party.members.elementAt(i);
               if (member.character != null && member.character.hp > 0)
               {
                  memberAlive = 1;
                  break;
               }
            }
         }
         else
         {
            memberAlive = 0;
         }

         if (memberAlive == 0)
         {
            long newLimit;
            // The limit becomes ten times its value, e.g. 30 becomes 300, and is set on both sides
            // of setFlag(true) before the cycle ends.
            TaskRunner.setLimit(newLimit = 100L * TaskRunner.limit / 10L);
            GameBase.setFlag(true);
            TaskRunner.setLimit(newLimit);
            return;
         }
      }
      else if (Location.mapId == targetMap && Location.zoneId == targetZone)
      {
         // Once the record's current count reaches its total, an announcement goes to the party
         // and the runner stops.
         if (this.indexTable != null && this.indexTable.current >= this.indexTable.total)
         {
            Party.announce(DelayedFetchTask.processCommand(""));
            TaskRunner runner = TaskRunner.instance;
            TaskRunner.stop();
            return;
         }

         boolean skipAction;
         if (Tile2.getPlayer().name.equals(TaskRunner.leaderName))
         {
            if (Tile2.getPlayer().companion != null && Tile2.getPlayer().companion.hp < Tile2.getPlayer().companion.maxHp / 10)
            {
               // The leader sends the two chat messages only while Cooldown is not busy, and the
               // action runs either way.
               if (!Cooldown.isBusy())
               {
                  ChatService.getInstance().send(DelayedFetchTask.processCommand(""));
                  Cooldown.setDelay(200000L);
                  ChatService.getInstance().send(DelayedFetchTask.processCommand(""));
               }
               skipAction = false;
            }
            else
            {
               skipAction = false;
            }
         }
         else
         {
            // the active flag expires after two minutes
            if (DelayedFetchTask.active && System.currentTimeMillis() - DelayedFetchTask.lastTime > 120000L)
               DelayedFetchTask.active = false;
            skipAction = DelayedFetchTask.active;
         }

         if (!skipAction)
         {
            perform(this.index, 8);
         }

         // The product is taken before dividing, so with maxMp 2000 and mpPercent 30, item 17 is
         // used below 600.
         if (Tile2.getPlayer().mp < Tile2.getPlayer().maxMp * Tile2.mpPercent / 100)
            Tile2.getPlayer().useItem(17);

         if (Tile2.getPlayer().hp < Tile2.getPlayer().maxHp * Tile2.hpPercent / 100)
         {
            // Effect times are compared in whole seconds, so an effect of duration 10 started 8
            // seconds ago still has 2 left and blocks item 16.
            int now = (int)(System.currentTimeMillis() / 1000L);
            for (int i = 0; i < Tile2.getPlayer().effects.size(); i++)
            {
               Effect effect;
               // an effect of type 21 with time left makes the item unnecessary
               if ((effect = (Effect)Tile2.getPlayer().effects.elementAt(i)).template.type == 21 && effect.duration - (now - effect.startTime) >= 2)
                  return;
            }
            Tile2.getPlayer().useItem(16);
            return;
         }
      }
      else
      {
         // Away from the target, sendCommand is issued with the stored map, zone and coordinates.
         sendCommand(targetMap, targetZone, targetX, targetY);
      }
   }

   public final void onTick(int x, int frames)
   {
      // The target comes from the arguments here and the record is cleared, so the completion
      // check in update does not apply.
      super.onEnter();
      this.indexTable = null;
      this.index = frames;
      targetMap = x;
      if (Location.mapId == x && Location.zoneId % 5 == 0)
         targetZone = Location.zoneId;
      else
         targetZone = 5;
   }

   // XOR-decodes an embedded string
   private static String processCommand(String s)
   {
       char[] cs = s.toCharArray();
	   for(int i1 = 0; i1 < cs.length; i1++)
	   {
	       cs[i1] ^= i1 * 7 + 82;
	   }
	   return new String(cs);
   }

   public final void onExit()
   {
      // The record is fetched again before the base exit runs.
      this.indexTable = Tile2.fetch(1);
      super.onExit();
   }

   public static void resetHooks()
   {
   }

   public static void clearState()
   {
      DelayedFetchTask.active = false;
      DelayedFetchTask.lastTime = 0L;
   }

   public final String toString()
   {
      return DelayedFetchTask.processCommand("");
   }

   public static void clears()
   {
      // Does the same reset as clearState.
      DelayedFetchTask.active = false;
      DelayedFetchTask.lastTime = 0L;
   }

}

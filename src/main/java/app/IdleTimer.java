/*
 * Drives an automated play loop toward one map and zone and fights there. reset and init pick the
 * target map, index and zone (zone 5 unless the player already stands on the target map in a zone
 * divisible by 5). start reloads quest record 1, and tick then runs one step per call. Each step
 * travels to the target, waits while busy, or at the target attacks, restores MP and HP, and stops
 * once the quest goal is met. The static dirty and timestamp fields let non-leaders pause
 * attacking for two minutes.
 */
package app;

public final class IdleTimer
  extends GameBase
{
  private QuestRecord quest;
  public int index;
  public static boolean dirty;
  public static long timestamp;

  public final void reset()
  {
    super.reset();
    // A null record leaves targetMap as set by super.reset and forces zone 5.
    quest = Player.findRecord(1);
    if (quest != null)
    {
      index = quest.targetIndex;
      targetMap = quest.mapId;
      // Keep the current zone when already on the target map in a zone that is a multiple of 5
      if ((World.mapId == quest.mapId) && (World.zoneId % 5 == 0))
      {
        targetZone = World.zoneId;
        // This early return also skips clearing dirty.
        return;
      }
    }
    targetZone = 5;
    dirty = false;
  }
  
  public final void tick()
  {
    // A negative targetMap means no target, so the runner is stopped.
    if (targetMap < 0)
    {
      
      TaskRunner.stop();
    }
    else if (GameBase.isBusy())
    {
      int memberAlive;
      if (Player.autoMode
          && World.mapId == targetMap
          && World.zoneId == targetZone
          && Player.current().pet != null
          && Player.current().pet.hp < Player.current().pet.maxHp / 20)
      {
        // Look for a party member that is still alive
        int memberIndex = 0;
        while (true)
        {
          if (memberIndex >= PlayScreen.party.size())
          {
            memberAlive = 0;
            break;
          }
          PartyMember member;
          if ((member = (PartyMember) PlayScreen.party.elementAt(memberIndex)).character != null
              && member.character.hp > 0)
          {
            memberAlive = 1;
            break;
          }
          memberIndex++;
        }
      }
      else
      {
        memberAlive = 0;
      }
      
      if (memberAlive == 0)
      {
        long delay;
        // delay is a tenth of 100 times delayFactor; delayFactor 10 gives 100 ms before and after
        // marking busy.
        TaskRunner.sleep(delay = 100L * TaskRunner.delayFactor / 10L);
        GameBase.setBusy(true);
        TaskRunner.sleep(delay);
        return;
      }
    }
    else if (World.mapId == targetMap && World.zoneId == targetZone)
    {
      if (quest != null && quest.progress >= quest.goal)
      {
        PlayScreen.showInfo(decode(""));
        TaskRunner.stop();
        return;
      }
      boolean waiting;
      // Only the leader whose name matches leaderName checks the pet; its chats run at most once
      // per 200000 ms cooldown.
      if (Player.current().name.equals(TaskRunner.leaderName))
      {
        if (Player.current().pet != null
            && Player.current().pet.hp < Player.current().pet.maxHp / 10)
        {
          if (!Cooldown.isRunning())
          {
            Service.getInstance().chat(decode(""));
            Cooldown.start(200000L);
            Service.getInstance().chat(decode(""));
          }
          waiting = false;
        }
        else
        {
          waiting = false;
        }
      }
      else
      {
        // The flag expires two minutes after it was set
        if (dirty && System.currentTimeMillis() - timestamp > 120000L)
        {
          dirty = false;
        }
        // Non-leaders skip attacking while dirty is still fresh.
        waiting = dirty;
      }
      if (!waiting)
      {
        attackNearest(index, 8);
      }
      // With maxMp 500 and mpPercent 30 the threshold is 150 MP.
      if (Player.current().mp < Player.current().maxMp * Player.mpPercent / 100)
      {
        Player.current().useItem(17);
      }
      if (Player.current().hp < Player.current().maxHp * Player.hpPercent / 100)
      {
        // now is in seconds, so remaining effect time is duration minus seconds since startTime.
        int now = (int) (System.currentTimeMillis() / 1000L);
        for (int effectIndex = 0; effectIndex < Player.current().effects.size(); effectIndex++)
        {
          Effect effect;
          if ((effect = (Effect) Player.current().effects.elementAt(effectIndex)).template.code == 21
              && effect.duration - (now - effect.startTime) >= 2)
          {
            return;
          }
        }
        Player.current().useItem(16);
        return;
      }
    }
    else
    {
      travel(targetMap, targetZone, targetX, targetY);
    }
  }
  
  public final void init(int targetMap, int targetIndex) {
    // Unlike reset, quest is cleared and dirty is left unchanged.
    super.reset();
    quest = null;
    index = targetIndex;
    this.targetMap = targetMap;
    

    if ((World.mapId == targetMap) && (World.zoneId % 5 == 0)) {
      targetZone = World.zoneId;
    } else {
      targetZone = 5;
    }
  }
  
  // XOR-decodes an obfuscated string
  private static String decode(String s) {
    char[] chararr = s.toCharArray();
    for (int i = 0; i < chararr.length; i++) {
      chararr[i] = (char)(chararr[i] ^ 82 + i * 7);
    }
    return new String(chararr);
  }
  
  
  public final void start()
  {
    // The record is reloaded before super.start so the completion check uses current progress.
    quest = Player.findRecord(1);
    super.start();
  }
  
  public static void initStatics()
  {
  }
  
  public static void resetState()
  {
    dirty = false;
    timestamp = 0L;
  }
  

  static
  {
    // Loading the class registers id 66 and runs cinitclone.
    Static.regClass(66);
    cinitclone();
  }
  
  public static void cinitclone()
  {
    Bootstrap.init(50);
    initStatics();
  }
  
  
  public final String toString()
  {
    return decode("");
  }
  
  public static void clears()
  {
    dirty = false;
    timestamp = 0L;
  }
}

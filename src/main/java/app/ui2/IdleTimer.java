package app.ui2;

public final class IdleTimer
  extends AutoTask
{
  private TargetInfo indexTable;
  public int index;
  public static boolean dirty;
  public static long timestamp;

  public final void setup()
  {
    super.setup();
    indexTable = GameWorld.findTarget(1);
    if (indexTable != null)
    {
      index = indexTable.value;
      mapId = indexTable.mapId;
      // Keep the current zone when already on the target map in a zone that is a multiple of 5
      if ((MapInfo.mapId == indexTable.mapId) && (MapInfo.zoneId % 5 == 0))
      {
        zoneId = MapInfo.zoneId;
        return;
      }
    }
    zoneId = 5;
    dirty = false;
  }
  
  public final void tick()
  {
    if (mapId < 0)
    {
      Scheduler scheduler = Scheduler.instance;
      
      Scheduler.stop();
    }
    else if (AutoTask.isActive())
    {
      int found;
      if (GameWorld.autoMode
          && MapInfo.mapId == mapId
          && MapInfo.zoneId == zoneId
          && GameWorld.getPlayer().companion != null
          && GameWorld.getPlayer().companion.current < GameWorld.getPlayer().companion.max / 20)
      {
        // Look for a party member that is still alive
        int memberIndex = 0;
        while (true)
        {
          if (memberIndex >= Party.members.size())
          {
            found = 0;
            break;
          }
          PartyMember member;
          if ((member = (PartyMember) Party.members.elementAt(memberIndex)).character != null
              && member.character.hp > 0)
          {
            found = 1;
            break;
          }
          memberIndex++;
        }
      }
      else
      {
        found = 0;
      }
      
      if (found == 0)
      {
        long l;
        Scheduler.delay(l = 100L * Scheduler.step / 10L);
        AutoTask.setBusy(true);
        Scheduler.delay(l);
        return;
      }
    }
    else if (MapInfo.mapId == mapId && MapInfo.zoneId == zoneId)
    {
      if (indexTable != null && indexTable.collected >= indexTable.required)
      {
        Party.announce(decode(""));
        Scheduler scheduler = Scheduler.instance;
        Scheduler.stop();
        return;
      }
      boolean waiting;
      if (GameWorld.getPlayer().identity.equals(Scheduler.identity))
      {
        if (GameWorld.getPlayer().companion != null
            && GameWorld.getPlayer().companion.current < GameWorld.getPlayer().companion.max / 10)
        {
          if (!Cooldown.isRunning())
          {
            Notifier.getInstance().show(decode(""));
            Cooldown.start(200000L);
            Notifier.getInstance().show(decode(""));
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
        waiting = dirty;
      }
      if (!waiting)
      {
        perform(index, 8);
      }
      if (GameWorld.getPlayer().mp < GameWorld.getPlayer().maxMp * GameWorld.mpPercent / 100)
      {
        GameWorld.getPlayer().useItem(17);
      }
      if (GameWorld.getPlayer().hp < GameWorld.getPlayer().maxHp * GameWorld.hpPercent / 100)
      {
        int now = (int) (System.currentTimeMillis() / 1000L);
        for (int effectIndex = 0; effectIndex < GameWorld.getPlayer().effects.size(); effectIndex++)
        {
          Effect effect;
          if ((effect = (Effect) GameWorld.getPlayer().effects.elementAt(effectIndex)).template.id == 21
              && effect.duration - (now - effect.startTime) >= 2)
          {
            return;
          }
        }
        GameWorld.getPlayer().useItem(16);
        return;
      }
    }
    else
    {
      goTo(mapId, zoneId, targetX, targetY);
    }
  }
  
  public final void init(int targetMap, int targetIndex) {
    super.setup();
    indexTable = null;
    index = targetIndex;
    mapId = targetMap;
    

    if ((MapInfo.mapId == targetMap) && (MapInfo.zoneId % 5 == 0)) {
      zoneId = MapInfo.zoneId;
    } else {
      zoneId = 5;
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
    indexTable = GameWorld.findTarget(1);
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
    Static.regClass(66);
    cinitclone();
  }
  
  public static void cinitclone()
  {
    Initializer.init(50);
    initStatics();
  }
  
  
  public final String toString()
  {
    String output = decode("");
    
    return output;
  }
  
  public static void clears()
  {
    dirty = false;
    timestamp = 0L;
  }
}

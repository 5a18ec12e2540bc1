/*
 * Runs a timed task that heads toward a target and acts once there. reset loads the target and a
 * count from GameBase.level(1). matchesFilter sets them from its arguments instead. checkWindow is
 * the per-tick step. When a living roster member is found, it returns early. Otherwise it
 * schedules a delay, pauses, or acts at the target: it reports, restores MP or HP, or announces
 * once progress reaches the goal. Away from the target it forwards. The static dirty2 flag and
 * lastSaveTime are shared by all instances.
 */
package app.input;

public final class DelayedFetchTask
        extends TimedTask
{

  /**
   * Reloaded by reset and refresh and cleared by matchesFilter; while null, checkWindow skips the
   * progress-versus-goal check.
   */
  private Sample indexTable;

  public int retryCount;

  public static boolean dirty2;

  public static long lastSaveTime;

  static
  {
    Static.regClass(66);
    initStatics();
  }

  public static void initStatics()
  {
    Tile2.level(50);
    initFlags();
  }

  public final void reset()
  {
    super.reset();
    indexTable = GameBase.level(1);
    if (indexTable != null)
    {
      retryCount = indexTable.screenHeight;
      targetId = indexTable.totalTime;
      // The period copies the timestamp only when the counter matches and the timestamp is a
      // multiple of 5: timestamp 15 gives period 15, while 17 falls through to period 5. This
      // early return also leaves dirty2 unchanged.
      if ((Session.counterNine == indexTable.totalTime) && (Session.timestamp % 5 == 0))
      {
        period = Session.timestamp;
        return;
      }
    }
    period = 5;
    dirty2 = false;
  }

  public final void checkWindow()
  {
    if (targetId < 0)
    {
      BackgroundScrambler scrambler = BackgroundScrambler.instance;
      BackgroundScrambler.load();
    }
    else if (TimedTask.isActive())
    {
      int found;
      if (GameBase.autoEnabled
              && (Session.counterNine == targetId)
              && (Session.timestamp == period)
              && (GameBase.current().gauge != null)
              && (GameBase.current().gauge.amount < GameBase.current().gauge.capacity / 20))
      {
        int index = 0;
        while (true)
        {
          if (index >= Roster.members.size())
          {
            found = 0;
            break;
          }
          ScoreRecord record;
          if (((record = (ScoreRecord)Roster.members.elementAt(index)).character != null) && (record.character.hp > 0))
          {
            found = 1;
            break;
          }
          index++;
        }
      }
      else
      {
        found = 0;
      }
      if (found == 0)
      {
        long delay;
        // Multiplies before dividing, so a count of 7 gives 700 / 10 = 70.
        BackgroundScrambler.schedule(delay = 100L * BackgroundScrambler.count / 10L);
        TimedTask.setPaused(true);
        Tile2.level(delay);
        return;
      }
    }
    else if ((Session.counterNine == targetId) && (Session.timestamp == period))
    {
      if ((indexTable != null) && (indexTable.progress >= indexTable.goal))
      {
        Roster.announce(scramble(""));
        BackgroundScrambler scrambler = BackgroundScrambler.instance;
        BackgroundScrambler.load();
        return;
      }
      boolean waiting;
      if (GameBase.current().label.equals(BackgroundLoader.title))
      {
        // Here the limit is a tenth of capacity: capacity 400 means under 40.
        if ((GameBase.current().gauge != null)
                && (GameBase.current().gauge.amount < GameBase.current().gauge.capacity / 10))
        {
          if (!BackgroundLoader.isReady())
          {
            MessageBar.get().setText(scramble(""));
            BackgroundLoader.save(200000L);
            MessageBar.get().setText(scramble(""));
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
        // the flag expires two minutes after the last save
        if (dirty2 && System.currentTimeMillis() - lastSaveTime > 120000L)
        {
          dirty2 = false;
        }
        waiting = dirty2;
      }
      // When the title matches, waiting is false on every path, so the report is sent.
      if (!waiting)
      {
        report(retryCount, 8);
      }
      // With maxMp 200 and mpPercent 30, action 17 runs when MP is below 60.
      if (GameBase.current().mp < GameBase.current().maxMp * GameBase.mpPercent / 100)
      {
        GameBase.current().add(17);
      }
      if (GameBase.current().hp < GameBase.current().maxHp * GameBase.hpPercent / 100)
      {
        // Measured in whole seconds so it can be compared with the effect's start time and
        // duration.
        int now = (int)(System.currentTimeMillis() / 1000L);
        for (int index = 0; index < GameBase.current().effects.size(); index++)
        {
          Effect effect;
          // skip while effect 21 still has at least two seconds left
          if (((effect = (Effect)GameBase.current().effects.elementAt(index)).template.id == 21)
                  && (effect.duration - (now - effect.startTime) >= 2))
          {
            return;
          }
        }
        GameBase.current().add(16);
        return;
      }
    }
    else
    {
      // Not at the target yet, so the current target, period, subtype and payload are handed on.
      forward(targetId, period, subtype, payload);
    }
  }

  /**
   * Works like reset, but takes the target and count from the arguments and leaves indexTable
   * null, so no goal check follows. It never clears dirty2.
   */
  public final void matchesFilter(int i, int j)
  {
    super.reset();
    indexTable = null;
    retryCount = j;
    targetId = i;
    if ((Session.counterNine == i) && (Session.timestamp % 5 == 0))
    {
      period = Session.timestamp;
    }
    else
    {
      period = 5;
    }
  }

  // XOR-decodes an embedded string
  private static String scramble(String s) {
    char[] ca = s.toCharArray();
    for (int i = 0; i < ca.length; i++) {
      // The key at position i is 82 + 7 * i (82, 89, 96, and so on). Applying the same XOR twice
      // returns the input.
      ca[i] ^= 82 + 7 * i;
    }
    return new String(ca);
  }

  public final void refresh()
  {
    // Assigned before super.refresh runs, so the parent's refresh sees the freshly loaded table.
    indexTable = GameBase.level(1);
    super.refresh();
  }

  public static void initFlags() {}

  public static void initFields()
  {
    dirty2 = false;
    lastSaveTime = 0L;
  }

  public final String toString()
  {
    return scramble("");
  }

  public static void clears()
  {
    dirty2 = false;
    lastSaveTime = 0L;
  }

}

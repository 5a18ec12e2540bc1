/*
 * Runs one automation step per checkState call. It stops on restricted maps, works out the
 * player's points as a percentage of the tier cap, and then farms nearby targets at a fixed spot,
 * rests in a zone while chatting now and then, or ends the run. A static timestamp spaces out
 * attacks, and resetStatic and clears both zero it.
 */
package app.ui15;

public final class ThrottleWorker
  extends GameBase
{
  /**
   * Shared by all instances; attacks wait until 300 ms have passed since this time.
   */
  private static long lastCheckMillis;
  /**
   * Despite its name, holds the time of the last chat send, so sends are at least 60000 ms apart.
   */
  private long pageId;
  /**
   * While set, farming is skipped; it is set once the rest path runs above level 6 and cleared
   * there at level 6 or below.
   */
  private boolean dirty = false;
  
  static
  {
    Static.regClass(9);
    cinitclone();
  }
  
  public static void cinitclone()
  {
    TimeWindowSleeper.configure(54);
    initFields();
  }
  
  public final void checkState()
  {
    if (MapInfo.isRestricted(MapInfo.mapId))
    {
      AutoController.instance().stop();
      return;
    }
    // Percentage of the current tier's cap, using the reserve value when the primary one is empty
    long l = (Player.self().points > 0L
      ? Player.self().points
      : Player.self().reservePoints)
      * 100L
      / Scene.pointCaps[Player.self().tier];
    // With 300 points and a cap of 2000, l is 15, so the step goes on; at 320 it is 16 and the
    // else branch ends the run. With no points, the reserve-based percentage goes to the second
    // test instead.
    if ((Player.self().points > 0L) && (Math.abs(l) <= 15L)
      || (Player.self().points <= 0L) && (Math.abs(l) >= 0L)) {
      // Farming only up to level 10 and while the flag is clear; otherwise the rest-zone path
      // below runs.
      if ((Player.self().level <= 10) && (!dirty)) {
        if (GameBase.isBusy()) {
          GameBase.handleBusy(true);
          return;
        }
        if ((MapInfo.mapId == AutoConfig.homeMap) && (MapInfo.zoneId == AutoConfig.farmZone))
        {
          if ((Player.self().x == AutoConfig.spotX) && (Player.self().y == AutoConfig.spotY))
          {
            if (System.currentTimeMillis() - lastCheckMillis >= 300L) {
              TargetGroup group = new TargetGroup();
              // Each living character within 50 units on both axes joins the group while it is no
              // larger than maxTargets, and an attack is sent with the group built so far.
              for (int i = 0; i < Scene.characters.size(); i++) {
                Player item;
                if (((item = (Player) Scene.characters.elementAt(i)).health > 0) &&
                  (Math.abs(Player.self().x - item.x) <= 50) &&
                  (Math.abs(Player.self().y - item.y) <= 50) &&
                  (group.size() <= GameBase.options.maxTargets))
                {
                  group.addElement(item);
                  if ((item.health > 0) &&
                    (Math.abs(Player.self().x - item.x) <= 50) &&
                    (Math.abs(Player.self().y - item.y) <= 50))
                  {
                    Network.get().attack(new TargetGroup(), group, 2);
                    lastCheckMillis = System.currentTimeMillis();
                  }
                }
              }
            }
            AutoConfig.delay(100L);
            return;
          }
          Network.get().setMode(3);
          Player.moveTo(AutoConfig.spotX, AutoConfig.spotY);
          AutoConfig.delay(500L);
          return;
        }
        travelTo(AutoConfig.homeMap, AutoConfig.farmZone, -1, -1);
        return;
      }
      if (Player.self().level <= 6) {
        dirty = false;
      } else {
        dirty = true;
      }
      if (GameBase.isBusy()) {
        GameBase.handleBusy(true);
        return;
      }
      if ((MapInfo.mapId != AutoConfig.homeMap) ||
        (MapInfo.zoneId != AutoConfig.restZone))
      {
        travelTo(AutoConfig.homeMap, AutoConfig.restZone, -1, -1);
        return;
      }
      if ((Player.self().x != AutoConfig.spotX) ||
        (Player.self().y != AutoConfig.spotY))
      {
        Network.get().setMode(3);
        Player.moveTo(AutoConfig.spotX, AutoConfig.spotY);
        AutoConfig.delay(500L);
        return;
      }
      // Chats at most once a minute at the rest spot.
      if (System.currentTimeMillis() - pageId >= 60000L) {
        Network.get().chat(decodeText(""));
        pageId = System.currentTimeMillis();
        return;
      }
    } else {
      // Points outside the range end the run: mode 0, a message, then finish.
      Network.get().setMode(0);
      Scene.showMessage(decodeText(""));
      AutoConfig.finish();
    }
  }
  
  public static void initFields()
  {
  }
    
    public final String toString() {
        return new StringBuffer()
                .append(Texts.prefix)
                .append(decodeText(""))
                .toString();
    }
    
    public final void setPage(int page) {
        // The parent setup runs first, then the home map and rest zone become the travel target.
        super.b_();
        targetMap = AutoConfig.homeMap;
        targetZone = AutoConfig.restZone;
        targetRestricted = MapInfo.isRestricted(AutoConfig.homeMap);
    }
    
    public static void resetStatic()
    {
        lastCheckMillis = 0L;
    }

    // XOR with a key that grows with the character position
    private static String decodeText(String cipherText) {
        char[] data = cipherText.toCharArray();
        for (int i = 0; i
                < data.length; i++) {
            // The key is 95 at index 0, 110 at index 1 and 125 at index 2; applying it twice gives
            // back the input.
            data[i] ^= (char) (15 * i + 95);
        }
        return new String(data);
    }

    public static void clears() {
        lastCheckMillis = 0L;
    }
}

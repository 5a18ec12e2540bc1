/*
 * Drives one player's automation toward a target map and zone that configure() sets, so
 * configure() must run before tick(). When the player is elsewhere, tick() travels there. On the
 * play screen it resends the player's position if the position stays the same for 30 seconds. On
 * the target map, for a player of type 6, it either uses a priority-4 skill on a dead party member
 * or casts a priority-2 skill at the party's first member, then walks back. The last-seen position
 * is static and shared by every instance, and clears() resets it.
 */
package app;

public final class TimedTask extends GameBase {

  /**
   * Static Variables.
   */
  static {
    // tell the class manager we are loading
    Static.regClass(6);

    // cinitclone() has an empty body, so class loading only does the registration above.
    cinitclone();

  }

  /**
   * Instance variables.
   */

  /*
   * Set by configure()
   */
  private boolean started;

  /*
   * Set by configure()
   */
  private boolean finished;

  /*
   * Last seen x of the player
   */
  private static int lastX;

  /*
   * Last seen y of the player
   */
  private static int lastY;

  /*
   * Time of the last state change or forced resend
   */
  private long lastTime;

  /**
   * Each skill branch returns right after acting, so one call performs at most one skill action.
   */
  public final void tick() {

    if (GameBase.isBusy()) {

      GameBase.setBusy(true);

    }
    else {

      if (Game.currentScreen instanceof PlayScreen) {

        // remember the player's position whenever it changes
        if ( (Player.current().x != lastX)
            || (Player.current().y != lastY)) {

          // lastTime is only refreshed on a position change, and it starts at 0. So a new instance
          // whose player already stands at the shared remembered position passes the 30-second
          // test on its first tick.
          lastTime = System.currentTimeMillis();

          lastX = Player.current().x;
          lastY = Player.current().y;

        }

        // see if the same position has been held for 30 seconds
        if ( (System.currentTimeMillis() - lastTime >= 30000L) && ! (GameBase.isBusy())) {

          attackNearest( -1, -1);

          // The sleep blocks the thread that called tick().
          SleepHelper.sleep(500L);

          // send the remembered position again

          Player.sendPosition(lastX, lastY);

          // restart timer

          lastTime = System.currentTimeMillis();

        }

      }

      // The zone matters only when the map is not special. For example, with targetMap 5 and
      // World.mapId 5 but a different zone, this passes only if isSpecialMap(5) is true; otherwise
      // the else branch travels.
      if ( (targetMap == World.mapId)
          && (World.isSpecialMap(targetMap) || targetZone == World.zoneId)) {

        Player player = Player.current();

        // task of the first queued entry, if any

        Player leader = PlayScreen.party.size() > 0
            ? ( (PartyMember) PlayScreen.party.firstElement()).character
            : null;

        if ( (finished) && (PlayScreen.party.size() > 0) && (player.info.type == 6)) {

          for (int i = 0; i < player.skills.size(); i++) {

            Skill skill;

            // Only the first priority-4 skill in the list is considered, and if it is cooling down
            // the whole search stops.
            if ( ( (skill = (Skill) player.skills.elementAt(i)) != null) && (skill.template.priority == 4)) {

              if (skill.isCoolingDown()) {
                break;
              }

              for (int queueCounter = 0; queueCounter < PlayScreen.party.size(); queueCounter++) {

                PartyMember member;

                // This skips the player's own entry and members without a loaded character, and
                // acts on the first member whose hp is 0 or less.
                if ( ( (member = (PartyMember) PlayScreen.party.elementAt(queueCounter)).charId != player.charId)
                    && (member.character != null)
                    && (member.character.hp <= 0)) {

                  int savedX = player.x;
                  int savedY = player.y;

                  // switch to the queued task

                  Player target;

                  Player.moveTo( (target = member.character).x, target.y);

                  Service.getInstance().selectChar(member.charId);

                  skill.lastUse = System.currentTimeMillis();
                  skill.active = true;

                  player.show(PlayScreen.skillEffects[skill.template.code], 0);

                  SleepHelper.sleep(1000L);

                  // go back to where we were

                  Player.moveTo(savedX, savedY);

                  return;

                }

              }

              // This is reached when no member qualified, so any later priority-4 skills are never
              // tried.
              break;

            }

          }

        }

        if ( (started) && (enabled) && (PlayScreen.party.size() > 0)
            && ( ( (PartyMember) PlayScreen.party.firstElement()).charId != Player.current().charId)
            && (leader != null)
            && (player.info.type == 6)) {

          for (int i = 0; i < player.skills.size(); i++) {

            Skill skill;

            // Codes 67 through 72 are excluded; for example, code 70 is skipped and code 66 is
            // accepted.
            if ( ( (skill = (Skill) player.skills.elementAt(i)) != null)
                && ! (skill.isCoolingDown())
                && (skill.template.priority == 2)
                && ( (skill.template.code < 67) || (skill.template.code > 72))) {

              System.currentTimeMillis();

              for (int queueCounter = 0; queueCounter < leader.items.length; queueCounter++) {

                ElapsedEntry entry = leader.items[queueCounter];

              }

              int savedX = player.x;
              int savedY = player.y;

              // switch to the party leader

              Player.moveTo(leader.x, leader.y);

              // The move to the leader is sent twice, 200 ms apart.
              SleepHelper.sleep(200L);

              Player.moveTo(leader.x, leader.y);

              // cast the skill

              Service.getInstance().selectSkill(skill.template.code);

              Service.getInstance().confirm();

              // Setting lastUse and active here records the cast on the local skill object.
              skill.lastUse = System.currentTimeMillis();
              skill.active = true;

              player.show(PlayScreen.skillEffects[skill.template.code], 0);

              SleepHelper.sleep(1000L);

              // go back to where we were

              Player.moveTo(savedX, savedY);

              return;

            }

          }

          // This ends the tick whether or not a skill was cast.
          return;

        }

      }
      else {

        // travel() takes the same -1, -1 placeholders used for attackNearest().
        travel(targetMap, targetZone, -1, -1);

      }

    }

  }

  public final void configure(int mapId, int zoneId, boolean isStarted, boolean isFinished) {

    super.reset();

    targetMap = mapId;
    targetZone = zoneId;

    // anyZone mirrors the special-map test that tick() applies.
    anyZone = World.isSpecialMap(mapId);

    started = isStarted;
    finished = isFinished;

    enabled = true;

  }

  private static String unscramble(String s) {

    // Each character is XORed with 59 + 27·i, giving keys 59, 86, 113 for the first three
    // positions. The compound assignment truncates the result back to char, and applying the
    // function twice restores the input.
    char[] caesar = s.toCharArray();

    for (int i = 0; i < caesar.length; i++) {

      caesar[i] ^= 59 + i * 27;

    }

    return new String(caesar);

  }

  public final String toString() {

    // The label is chosen by the flags: both set, finished only, or anything else.
    if ( started && finished )

    return unscramble("");

    if (finished)

      return unscramble("");

    else

      return unscramble("");

  }

  public static void cinitclone() {

  }

  /**
   * Resetting the shared position to 0,0 means a player away from the origin counts as having
   * moved on the next tick.
   */
  public static void clears() {

    lastX = 0;
    lastY = 0;

  }


}

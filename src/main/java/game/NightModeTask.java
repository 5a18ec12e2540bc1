/*
 * Schedules a timed task and decides, on each quiet-hours check, whether to refresh the screen,
 * reset shared state, present an inventory dialog or launch a level. schedule must run first: it
 * calls super.init, records the level, time window and index, clears six WatchFace flags and
 * snapshots two screen flags. checkQuietHours then returns early on a lock, then tries the alarm
 * and reminder branches, then the pause, dialog and launch cases in that order. All flags and
 * labels are static, so every instance shares them.
 */
package game;

import java.util.Calendar;

public final class NightModeTask extends GameBase { 
    
    private long deadline;
    
    /**
     * Shared text that opens every toString result; resetState and clears set it to null, which
     * StringBuffer appends as the text "null".
     */
    private static String labels;

    public int index;

    /**
     * Copied from Screen.frozen by schedule; because it is static, scheduling any instance
     * overwrites it for all.
     */
    private static boolean resetPending;

    private static boolean alarmSet;

    private static long lastTime;

    static {
        // Registration runs before cinitclone, so slots are set up and the static fields cleared
        // when the class loads.
        Static.regClass(10);
        cinitclone();
    }
    
    
    public static void cinitclone() {
        SlotTable.initSlots(24);
        clearFields();
    }

        
        
        public final void schedule(int index, int level, int timeWindow){
             super.init();
             this.level = level;
             this.timeWindow = timeWindow;
              // The buffer size is derived only from level, so level must be set before this.
              this.bufferSize = StringConstants.computeBuffer(level);
              this.index = index;
              System.currentTimeMillis();
              WatchFace.quietActive = false;
              WatchFace.wakeFlag = false;
              WatchFace.alarmFlag = false;
              WatchFace.dirtyFlag = false;
              WatchFace.snoozeFlag = false;
              WatchFace.repeatFlag = false;
              // Taken after the WatchFace flags are cleared, so alarmSet reflects
              // WatchFace.alarmArmed at scheduling time.
              resetPending = Screen.frozen;
              alarmSet = WatchFace.alarmArmed;
        }
        
        public static void clearFields(){
             resetPending = false;
              alarmSet = false;
              lastTime = 0L;
              labels = unscramble("");
        }
        
        public final void checkQuietHours(){
          Calendar calendar;
          (calendar = Clock.now()).get(Calendar.HOUR_OF_DAY);
          calendar.get(Calendar.MINUTE);
          // A lock ends the check before any alarm, dialog or launch work.
          if(GameBase.isLocked()){
              GameBase.setLocked(true);
              return;
          }
          if(AlarmConfig.enabled){
              if(GameClock.get(11) == AlarmConfig.hour && GameClock.get(12) == AlarmConfig.minute){
                  if(GameClock.getMode() == 157){
                      GameClock.sleeping = true;
                      GameClock.awake = false;
                  }
                  Screen.current.refresh();
                  Screen.show(Screen.current);
                  return;  
              }
              else if(GameClock.get(11) == AlarmConfig.hour + 1 && GameClock.get(12) == AlarmConfig.minute && GameClock.getMode() == 157){
                  GameClock.sleeping = false;
                  GameClock.awake = true;
                  Screen.current.refresh();
                  Screen.show(Screen.current);
                  return;
              }else{
                  // When a reminder has already fired, only a refresh happens; otherwise a
                  // matching reminder time with item 280 plays its sound and pauses 200 ms, then
                  // falls through to the checks below.
                  if(AlarmConfig.reminderOn){
                      if(GameClock.reminded){
                          Screen.current.refresh();
                          Screen.show(Screen.current);
                          return;
                      }
                      if(GameClock.get(11) == AlarmConfig.reminderHour && GameClock.get(12) == AlarmConfig.reminderMinute && Inventory.has(280) && !GameClock.reminded){
                          SoundManager.getInstance().play(Inventory.get(280).soundId);
                          Screen.sleep(200L);
                      }
                  }
              }
          }
          // Unpaused with a visible inventory status, the shared state is reset instead of showing
          // anything.
          if (!GameBase.paused && Inventory.getStatus().visible){
                 resetState();
                  return;
           }
          else if (level == StringConstants.currentMode && timeWindow == StringConstants.currentSlot) {
              // Pauses while the inventory is open and active with fewer than 6 items and the
              // current mode is not completed.
              if (Inventory.open && Screen.isActive() && Inventory.count() < 6 && !StringConstants.isCompleted(StringConstants.currentMode)) {
                  GameBase.pause();
                  return;
              }
              present(index, buildDialog(true, Inventory.items, Inventory.slots, false));
              // The task finishes when the inventory is closed or holds at least 6 items; an open
              // inventory with fewer items leaves it running.
              if (Inventory.open) {
                  if (Inventory.count() >= 6) {
                      finish(-1);
                  }
              } else {
                  finish(-1);
              }
              return;
          } 
          // Reached only when level or timeWindow differs from the current mode and slot.
          launch(level, timeWindow, mapId, entryPoint);
      }
     
    // XORs each character with 47 + 8 * position
    private static String unscramble(String s) {
        // For "AB" the keys are 47 and 55; XOR is its own inverse, so applying this twice restores
        // the input.
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) 
            cs[i] ^= 47 + i * 8;
        return new String(cs);
    }

     public static void resetState(){
          resetPending = false;
          alarmSet = false;
          lastTime = 0L;
          labels = null;
    }

     public final String toString() {
        String s = " ";
               
        // s stays a single space unless the mode is 157, 158 or 159.
        if (StringConstants.currentMode == 157 || StringConstants.currentMode == 158 || (StringConstants.currentMode == 159))
        {
           s = unscramble("");
        }
        // A valid index inserts the place name; otherwise the name is left out and s moves to the
        // end.
        if (index >= 0 && index < Places.table.length) {
           return new StringBuffer().append(labels).append(unscramble("")).
              append(Places.table[index].name).
              append(WatchFace.alarmArmed ? unscramble(""): " ").append(s).append(Screen.blink ? unscramble(""): " ").append(WatchFace.muted ? unscramble(""): "").toString();
                
        } else {
            return new StringBuffer().append(labels).append(unscramble("")).
              append(WatchFace.alarmArmed ? unscramble(""): " ").append(Screen.blink ? unscramble(""): " ").append(WatchFace.muted ? unscramble(""): " ").append(s).toString();
           
        }
     }

     /**
      * Does the same work as resetState.
      */
     public static void clears(){
          resetPending = false;
          alarmSet = false;
          lastTime = 0L;
          labels = null;
    }
}

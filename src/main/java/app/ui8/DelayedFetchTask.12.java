/*
 * Runs a per-tick task that picks a target state from the sleeper's sdkLevel band and uses
 * consumable items. For most bands it asks for a move to that target; for the top band it walks a
 * three-stage sequence through states 157, 158 and 159. init must run before onTick, because it
 * sets target, bufferSize and targetZone and clears the stage flags. Static booleans are the
 * shared state: resetPending, flagB and flagC mark the stage reached, flagD–flagF record that a
 * stage found type-19 entries, and flagG/flagH gate checkWindow and recover.
 */
package app.ui8;

import java.util.Calendar;
import java.util.TimeZone;

public class DelayedFetchTask
  extends GameBase
{
  public static boolean index;
  private long startedAt;
  /**
   * Time of the last throttled write in the late stages; starting at 0, the first check runs at
   * once, then at most once per 30000 ms.
   */
  private long lastCheck;
  public static boolean resetPending;
  public static boolean flagB;
  public static boolean flagC;
  public static boolean flagD;
  public static boolean flagE;
  public static boolean flagF;
  public static boolean flagG;
  public static boolean flagH;
  public static boolean flagI;
  
  static
  {
    // Registration runs before cinitclone, so index is false once the class is loaded.
    Static.regClass(5);cinitclone();
  }
  public static void cinitclone(){
    index = false;
  }
  /**
   * Maps the sleeper's sdkLevel band to a state code: sdkLevel 75 falls in 70–89 and gives 125,
   * and anything below 30 gives -1. Only 90 and above gives 157, which sends onTick to
   * updateState.
   */
  public static int stateCode() {
    if ((Scheduler.getSleeper().sdkLevel >= 30) && (Scheduler.getSleeper().sdkLevel <= 39)) {
      return 91;
    }
    if ((Scheduler.getSleeper().sdkLevel >= 40) && (Scheduler.getSleeper().sdkLevel <= 49)) {
      return 94;
    }
    if ((Scheduler.getSleeper().sdkLevel >= 50) && (Scheduler.getSleeper().sdkLevel <= 59)) {
      return 105;
    }
    if ((Scheduler.getSleeper().sdkLevel >= 60) && (Scheduler.getSleeper().sdkLevel <= 69)) {
      return 114;
    }
    if ((Scheduler.getSleeper().sdkLevel >= 70) && (Scheduler.getSleeper().sdkLevel <= 89)) {
      return 125;
    }
    if (Scheduler.getSleeper().sdkLevel >= 90) {
      return 157;
    }
    return -1;
  }
  
  public String toString() {
    return new StringBuffer().append(decode("")).append(decode()).toString();
  }
  
  /**
   * Chooses a string by the same sdkLevel bands as stateCode.
   */
  private static String decode() {
    if ((Scheduler.getSleeper().sdkLevel >= 30) && (Scheduler.getSleeper().sdkLevel <= 39)) {
      return "";
    }
    if ((Scheduler.getSleeper().sdkLevel >= 40) && (Scheduler.getSleeper().sdkLevel <= 49)) {
      return "";
    }
    if ((Scheduler.getSleeper().sdkLevel >= 50) && (Scheduler.getSleeper().sdkLevel <= 59)) {
      return "";
    }
    if ((Scheduler.getSleeper().sdkLevel >= 60) && (Scheduler.getSleeper().sdkLevel <= 69)) {
      return "";
    }
    if ((Scheduler.getSleeper().sdkLevel >= 70) && (Scheduler.getSleeper().sdkLevel <= 89)) {
      return "";
    }
    if (Scheduler.getSleeper().sdkLevel >= 90) {
      return "";
    }
    return "";
  }
  
  /**
   * Unlike clears, this leaves flagG and flagH as they are, so a pending checkWindow or recover
   * carries over.
   */
  public void init() {
    super.initBase();
    target = stateCode();
    bufferSize = WorldState.getSlots(stateCode());
    targetZone = -2;
    index = false;
    startedAt = System.currentTimeMillis();
    resetPending = false;
    flagB = false;
    flagC = false;
    flagD = false;
    flagE = false;
    flagF = false;
    if (flagI) {
      flagI = false;
    }
  }
  
  /**
   * Once the base is ready, the task only ends when Scheduler.done is set. Otherwise each tick
   * first uses items and then either runs the staged sequence or requests target, reporting
   * failure once the world already sits in target.
   */
  protected void onTick() {
    if (GameBase.isReady()) {
      if (Scheduler.done) {
        GameBase.ready(true);
        return;
      }
    } else {
      useItems();
      // More than one queued entry closes the queue before this tick makes any new request.
      if (GameWorld.queue.size() > 1) {
        RequestQueue.getQueue().close();
      }
      if (stateCode() == 157) {
        updateState();
      } else if (WorldState.state == target) {
        state(-1);
        state(-1, failure(true, Scheduler.code, Scheduler.count, false));
      } else {
        error(target, targetZone, -1, -1);
      }
    }
  }
  /**
   * Linear scan that returns on the first entry of template type 19, and false for an empty list.
   */
  public static boolean hasType19()
  {
    for (int i = 0; i < GameWorld.entries.size(); i++) {
      LayoutMetrics entry = (LayoutMetrics)GameWorld.entries.elementAt(i);
      if (entry.template.type == 19) {
        return true;
      }
    }
    return false;
  }
  public static void checkWindow()
  {
    ObjectList task = null;
    // window(11) and window(12) are Calendar.HOUR_OF_DAY and Calendar.MINUTE, so this acts only at
    // minute 1 of hour Schedule.last + 1, with flagG set and flagH clear.
    int hour = window(11);
    int minute = window(12);
    if ((!flagG) || (flagH) || 
      (hour != Schedule.last + 1) || 
      (minute != 1)) {
      return;
    }
    
    task = new ObjectList();
    task.addElement(Scheduler.getSleeper());
    RequestQueue.getQueue().add(new ObjectList(), task, 2);
    // Clearing flagG makes the request one-shot, and it also lets recover act on a set flagH.
    flagG = false;
    Actions.close();
  }
  
  public static void scanQueue() {
    // The starting bound means only entries nearer than 115 can be chosen, and each later match
    // must be nearer still.
    int best = 115;
    LayoutMetrics task = null;
    LayoutMetrics entry = null;
    Scheduler sleeper = Scheduler.getSleeper();
    for (int z = 0; z < GameWorld.entries.size(); z++) {
      entry = (LayoutMetrics)GameWorld.entries.elementAt(z);
      int n = approxDistance(sleeper.first, sleeper.second, entry.x, 
        entry.y);
      // An entry qualifies if the sleeper holds its item, or if status id is 1 and the template id
      // is 218. It must also pass one of these: Scheduler.total() above 2, type 19, or a usable
      // template that Scheduler has set.
      if (((best == -1) || (n < best)) && (
        (Actions.hasItem(entry.template.id)) || (
        (sleeper.status.id == 1) && (entry.template.id == 218))) && (
        (Scheduler.total() > 2) || (entry.template.type == 19) || (
        (entry.template.usable) && (Scheduler.isSet(entry.template.id))))) {
        best = n;
        task = entry;
      }
    }
    
    // With no qualifying entry, nothing is removed.
    if (task != null) {
      RequestQueue.getQueue().remove(task.index);
      RequestQueue.getQueue().remove(task.index);
    }
  }
  
  public static void recover() {
    // Runs only after checkWindow has cleared flagG: it closes actions, waits one second and
    // resets the timer before clearing flagH.
    if ((flagH) && (!flagG)) {
      Actions.close();
      Actions.sleep(1000L);
      GameTimer.getTimer().reset();
      flagH = false;
    }
  }
  
  public static int window(int type) {
    Calendar calendar = Calendar.getInstance();
    // The zone comes from the decoded constant, so hour and minute checks follow that zone rather
    // than the device default.
    calendar.setTimeZone(TimeZone.getTimeZone(decode("")));
    return calendar.get(type);
  }
  
  private boolean containsItem(ItemTemplate template) {
    Scheduler sleeper = Scheduler.getSleeper();
    for (int z = 0; z < sleeper.items.size(); z++) {
      Item item = (Item)sleeper.items.elementAt(z);
      // Matches the held item's template code against the given templateId; null slots are
      // skipped.
      if ((item != null) && (item.template.code == template.templateId)) {
        return true;
      }
    }
    return false;
  }
  
  // Integer square root of the squared distance, by Newton iteration
  public static int approxDistance(int x1, int y1, int x2, int y2) {
    // Starts from (dist+1)/2 and stops when two guesses differ by at most 1. For example, (0,0) to
    // (3,4) gives dist 25, then guesses 13, 6 and 5, so the result is 5.
    int dist = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
    if (dist <= 0) {
      return 0;
    }
    int compute = (dist + 1) / 2;
    int previous = 0;
    boolean done = false;
    while (!done)
    {
      previous = compute;
      compute = (compute / 2 + dist / (compute << 1));
      if (Math.abs(previous - compute) > 1) {
        done = false;
      }
      else
      {
        done = true;
      }
    }
    return compute;
  }
  /**
   * Each stage expects its own state: 157 with no stage flag, 158 after resetPending, 159 after
   * flagB. Finding type-19 entries sets the stage's flag and runs scanQueue, and the first tick
   * without them then advances. A stage that never found any requests 199, 200 or 198 instead.
   */
  private void updateState() {
    int hour = window(11);
    int minute = window(12);
    // Closes actions outside the stage states once the clock reaches hour Schedule.last + 2 at
    // minute Schedule.limit or later, but only while flagH is set.
    if ((WorldState.state != 157) && (WorldState.state != 158) && (WorldState.state != 159) && 
      (window(11) >= Schedule.last + 2) && (window(12) >= Schedule.limit) && (stateCode() == 157) && (flagH)) {
      Actions.close();
    }
    if ((WorldState.state == 157) || (WorldState.state == 158) || (WorldState.state == 159)) {
      // Scheduler.amount reaching 0 in any stage state restarts the sequence from 157.
      if ((Scheduler.amount == 0) && ((resetPending) || (flagB) || (flagC) || (flagD) || (flagE) || (flagF))) {
        resetPending = false;
        flagB = false;
        flagC = false;
        flagD = false;
        flagE = false;
        flagF = false;
        target = 157;
      }
    }
    if ((!resetPending) && (!flagB) && (!flagC)) {
      if (WorldState.state == 157) {
        if ((!hasType19()) && (flagD)) {
          resetPending = true;
          Actions.sleep(250L);
          return;
        }
        if ((!flagD) && (!hasType19())) {
          state(199, -1);
          return;
        }
        if (hasType19()) {
          flagD = true;
          scanQueue();
          Actions.sleep(250L);
          return;
        }
      } else {
        // Being outside the expected state sends an error request back to 157 in zone -2.
        error(157, -2, -1, -1);
      }
    }
    else if ((resetPending) && (!flagB) && (!flagC)) {
      if (WorldState.state == 158) {
        if ((!hasType19()) && (flagE)) {
          flagB = true;
          Actions.sleep(250L);
          return;
        }
        if ((!flagE) && (!hasType19())) {
          state(200, -1);
          return;
        }
        if (hasType19()) {
          flagE = true;
          scanQueue();
          Actions.sleep(250L);
          return;
        }
      } else {
        error(158, -2, -1, -1);
      }
    }
    else if ((resetPending) && (flagB) && (!flagC)) {
      if (WorldState.state == 159) {
        if ((flagF) && (!hasType19())) {
          flagC = true;
          Actions.sleep(250L);
          return;
        }
        if ((!flagF) && (!hasType19())) {
          // With last=20 and limit=30, the times 20:45 and 21:10 fall in the waiting branch, while
          // 21:30 requests 198. Inside the window, an amount under 61 still requests 198.
          if ((hour != Schedule.last) && (
            (hour != Schedule.last + 1) || (minute >= Schedule.limit))) {
            state(198, -1);
          } else {
            if (Scheduler.amount < 61) {
              state(198, -1);
              return;
            }
            if (System.currentTimeMillis() - lastCheck >= 30000L) {
              GameWorld.write(decode(""));
              lastCheck = System.currentTimeMillis();
              checkWindow();
              recover();
            }
          }
        }
        if (hasType19()) {
          flagF = true;
          scanQueue();
          Actions.sleep(250L);
          return;
        }
      } else {
        error(159, -2, -1, -1);
      }
    } else if ((resetPending) && (flagB) && (flagC)) {
      // After all three stages, each tick only checks that the state is still 157–159 and repeats
      // the throttled write, checkWindow and recover.
      if ((WorldState.state != 157) && (WorldState.state != 158) && (WorldState.state != 159)) {
        error(157, -2, -1, -1);
        return;
      }
      if (System.currentTimeMillis() - lastCheck >= 30000L) {
        GameWorld.write(decode(""));
        lastCheck = System.currentTimeMillis();
        checkWindow();
        recover();
      }
    }
  }
  
  /**
   * Uses at most one of templates 275–278 per call, in that order. It picks the first that
   * Scheduler.findItem returns but containsItem does not match, then pauses 200 ms.
   */
  private void useItems() {
    if (Schedule.enabled) {
      if ((!containsItem(ItemTemplates.get((short) 275))) && (Scheduler.findItem(275) != null)) {
        RequestQueue.getQueue().useItem(Scheduler.findItem(275).slot);
        Actions.sleep(200L);
        containsItem(ItemTemplates.get((short) 275));
        return;
      }
      if ((!containsItem(ItemTemplates.get((short) 276))) && (Scheduler.findItem(276) != null)) {
        RequestQueue.getQueue().useItem(Scheduler.findItem(276).slot);
        Actions.sleep(200L);
        containsItem(ItemTemplates.get((short) 276));
        return;
      }
      if ((!containsItem(ItemTemplates.get((short) 277))) && (Scheduler.findItem(277) != null)) {
        RequestQueue.getQueue().useItem(Scheduler.findItem(277).slot);
        Actions.sleep(200L);
        containsItem(ItemTemplates.get((short) 277));
        return;
      }
      if ((!containsItem(ItemTemplates.get((short) 278))) && (Scheduler.findItem(278) != null)) {
        RequestQueue.getQueue().useItem(Scheduler.findItem(278).slot);
        Actions.sleep(200L);
        containsItem(ItemTemplates.get((short) 278));
        return;
      }
    }
  }
  
  // XOR-decodes an obfuscated string
  private static String decode(String value) {
    char[] chars = value.toCharArray();
    for (int z = 0; z < chars.length; z++) {
      // Because + binds tighter than ^, the key per index is 118 + 23*z: index 0 uses 118 and
      // index 1 uses 141. Applying it twice gives back the input.
      chars[z] = ((char)(chars[z] ^ 118 + z * 23));
    }
    return new String(chars);
  }
  
  /**
   * Resets every static flag, including flagG and flagH, which init leaves alone.
   */
  public static void clears() {
    index = false;
    resetPending = false;
    flagB = false;
    flagC = false;
    flagD = false;
    flagE = false;
    flagF = false;
    flagG = false;
    flagH = false;
    flagI = false;
  }
}

/*
 * Runs a repeating task aimed at a stage, step and index taken from record 1 or from a message,
 * and each clearPending call chooses to close the session, set a wait timer, post the index, use
 * items when actor values run low, or call request with the target. initialize or handleMessage
 * must set stage, step and index first. The static busy flag and timestamp are shared by every
 * instance and reset by clears or resetFlags.
 */
package game;

public final class DelayedFetchTask extends GameBase {
  public int index;
  
  /**
   * Record 1 from GameData; when null, clearPending skips the count/limit close check.
   */
  private FetchRecord indexTable;
  
  public static long timestamp;
  
  /**
   * Shared by all instances; while true and under 120 s old, it stops the post when the actor is
   * away from the session location.
   */
  public static boolean busy;
  
  static {
    Static.regClass(66);
    cinitclone();
  }
  
  public static void cinitclone() {
    Cache.prepare(50);
    initStatics();
  }
  
  /**
   * The current step is kept only on a matching stage with a step divisible by 5: current step 15
   * stays 15, but 17 falls back to 5. Only that fallback path clears busy.
   */
  public final void initialize() {
    super.initialize();
    this.indexTable = GameData.getRecord(1);
    if (this.indexTable != null) {
      this.index = this.indexTable.index;
      this.stage = this.indexTable.stage;
      if (GameState.currentStage == this.indexTable.stage && GameState.currentStep % 5 == 0) {
        this.step = GameState.currentStep;
        return;
      } 
    } 
    this.step = 5;
    busy = false;
  }
  
  public final void clearPending() {
    // A negative stage means there is nothing to do, so the session closes.
    if (this.stage < 0) {
      Session.instance.close();
    } else if (GameBase.isReady()) {
      boolean found;
      // found is true only on the target stage and step with the gauge under 1/20 of capacity
      // (under 50 of 1000) and some board entry whose target has remaining above 0. Otherwise a
      // timer of 100 * timerBase / 10, ten times timerBase, is set and waiting starts.
      if (GameData.enabled && GameState.currentStage == this.stage && GameState.currentStep == this.step && GameData.getActor().gauge != null && GameData.getActor().gauge.value < GameData.getActor().gauge.capacity / 20) {
        found = false;
        for (int i = 0; i < Board.entries.size(); i++) {
          Entry entry;
          if ((entry = (Entry)Board.entries.elementAt(i)).target != null && entry.target.remaining > 0) {
            found = true;
            break;
          } 
        } 
      } else {
        found = false;
      } 
      if (!found) {
        long delay;
        Session.setTimer(delay = 100L * Session.timerBase / 10L);
        GameBase.setWaiting(true);
        Session.setTimer(delay);
        return;
      } 
    } else if (GameState.currentStage == this.stage && GameState.currentStep == this.step) {
      // Once the record's count reaches its limit the session ends.
      if (this.indexTable != null && this.indexTable.count >= this.indexTable.limit) {
        Board.post(decodeString(""));
        Session.instance.close();
        return;
      } 
      boolean waiting;
      if (GameData.getActor().location.equals(Session.location)) {
        // Under 1/10 of capacity at the session location, a 200000 ms delay starts unless one is
        // running. The post still happens.
        if (GameData.getActor().gauge != null && GameData.getActor().gauge.value < GameData.getActor().gauge.capacity / 10) {
          if (!Delay.isRunning()) {
            MessageLog.get().add(decodeString(""));
            Delay.start(200000L);
            MessageLog.get().add(decodeString(""));
          } 
          waiting = false;
        } else {
          waiting = false;
        } 
      } else {
        // A busy flag set over 120000 ms ago is dropped, so it can't block posting forever.
        if (busy && System.currentTimeMillis() - timestamp > 120000L)
          busy = false; 
        waiting = busy;
      } 
      if (!waiting)
        post(this.index, 8); 
      // The threshold is a percent: primaryMax 500 with threshold 30 uses item 17 below 150.
      if (GameData.getActor().primary < GameData.getActor().primaryMax * GameData.primaryThreshold / 100) {
        GameData.getActor().useItem(17);
      }
      if (GameData.getActor().secondary < GameData.getActor().secondaryMax * GameData.secondaryThreshold / 100) {
        // Seconds, the unit the effect check compares with startTime and duration.
        int now = (int)(System.currentTimeMillis() / 1000L);
        for (int i = 0; i < GameData.getActor().effects.size(); i++) {
          Effect effect;
          // an effect of type 21 with at least 2 seconds left makes item 16 unnecessary
          if ((effect = (Effect)GameData.getActor().effects.elementAt(i)).template.id == 21 && effect.duration - (now - effect.startTime) >= 2)
            return; 
        } 
        GameData.getActor().useItem(16);
        return;
      } 
    } else {
      // Off the target stage or step, the target goes to request.
      request(this.stage, this.step, this.param, this.extra);
    } 
  }
  
  public static void clears() {
    busy = false;
    timestamp = 0L;
  }
  
  public static void initStatics() {
  }
  
  public static void resetFlags() {
    busy = false;
    timestamp = 0L;
  }
  
  /**
   * Takes stage and index from the message and drops the record, so the limit close no longer
   * applies and busy is left unchanged.
   */
  public final void handleMessage(int newStage, int newIndex) {
    super.initialize();
    this.indexTable = null;
    this.index = newIndex;
    this.stage = newStage;
    if (GameState.currentStage == newStage && GameState.currentStep % 5 == 0) {
      this.step = GameState.currentStep;
      return;
    } 
    this.step = 5;
  }
  
  public final void reload() {
    // Refreshes the record so the limit check sees its current count.
    this.indexTable = GameData.getRecord(1);
    super.reload();
  }
  
  public final String toString() {
    return decodeString("");
  }
  
  // XOR-decodes a string stored in obfuscated form
  private static String decodeString(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++)
      chars[i] ^= 82 + i * 7; 
    return new String(chars);
  }
}

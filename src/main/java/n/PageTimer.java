/*
 * Coordinates page state with the shared Scheduler: b_ resets state and copies the menu's timeout
 * values, update may run a decode step before returning a frame, and timeoutCheck chooses between
 * resuming, resetting the timer, clearing the cursor or advancing.
 */
package n;

public final class PageTimer extends GameBase
{
  private static String DelayedFetchTask;
  
  static {
      Static.regClass(3);
      cinitclone();
  }
  
  public static void cinitclone() {
      Loader.load(7);
      initText();
  }
  
  protected final Frame update(pageCache page, int offset, int index, pageCache next, boolean redraw)
  {
    // A decode step runs only when Scheduler.owner is set and items is non-empty; the frame is
    // returned either way.
    if (Scheduler.owner)
      if (Scheduler.items.size() > 0)
        decodeStep(index, redraw);
    return frameFor(page.timeout, page.other);
  }
  
  public static void initText() {
    DelayedFetchTask = decode("");
  }
  
  public final void b_()
  {
    super.b_();
    this.state = PageState.READY;
    this.mode = PageState.IDLE;
    this.level = pageCache.menu().timeout;
    this.depth = pageCache.menu().other;
  }
  
  public final String toString() {
    return DelayedFetchTask + decode("");
  }
  
  // Undoes a position-dependent XOR mask on each character.
  private static String decode(String string) {
    char[] charArray = string.toCharArray();
    for (var i = 0; i < charArray.length; i++) {
        // Mask grows by 30 per position: 120, 150, 180 for indexes 0, 1, 2.
        charArray[i] ^= 120 + i * 30;
    }
    return new String(charArray);
  }
  
  public final void timeoutCheck()
  {
    // Share of the limit as a percentage, e.g. elapsed 30 with limit 120 gives 25.
    long l1 = pageCache.menu().elapsed * 100L / Config.limits[pageCache.menu().tags];
    if (isActive()) {
      if (pageCache.canAdvance) {
        long l2;
        // Equals ten times delay, e.g. delay 5 gives 50.
        Scheduler.setTimeout(l2 = 100L * Scheduler.delay / 10L);
        resume(true);
        Scheduler.setTimeout(l2);
      }
    } else {
      if ((l1 >= Timeouts.limit) && (Scheduler.idle)) {
        Scheduler.timer.reset();
        Scheduler.setTimeout(500L);
      } else {
        // Clearing the cursor takes priority over advancing when READY and either dirty or still
        // IDLE.
        if ((this.state == PageState.READY) && 
          (this.dirty || (this.mode == PageState.IDLE))) {
          setCursor(-1);
          setCursorLabel(-1, describe(pageCache.label, pageCache.tree, pageCache.node, false));
        }
        else if (pageCache.canAdvance) {
          advancePage(this.state, this.mode, this.level, this.depth);
        }
      }
    }
  }
  
  public static void resetText()
  {
    DelayedFetchTask = null;
  }

  public static void clears()
  {
    DelayedFetchTask = null;
  }
}

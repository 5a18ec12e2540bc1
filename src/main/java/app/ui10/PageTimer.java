/*
 * Tracks page timing against the current Source, whose cursor and enabled flag update copies into
 * this object. clearTimer uses the running and playing flags and the elapsed percent to pick one
 * action: set delays, stop the timer, load the default page, or reload the saved page. Loading the
 * class registers it and runs cinitclone, which sets the text toString uses.
 */
package app.ui10;

public final class PageTimer extends GameBase {
  private static String text;

  protected final Result fetch(Source source, int page, int count, Source target, boolean async) {
    // Queued cache work is flushed only while caching is active.
    if (PageCache.active && PageCache.queue.size() > 0) flush(count, async);
    return GameBase.fetchNext(source.cursor, source.enabled);
  }

  static {
    Static.regClass(3);
    cinitclone();
  }

  public static void cinitclone() {
    Settings.setMode(7);
    initText();
  }

  public final String toString() {
    return new StringBuffer().append(PageTimer.text).append(decode("")).toString();
  }

  private static String decode(String s) {
    char[] temp = s.toCharArray();
    // Each char is XORed with 120 + 30*i, so index 0 uses 120 and index 1 uses 150.
    for (int i = 0; i < temp.length; i++) temp[i] = (char)(temp[i] ^ (120 + i * 30));
    return new String(temp);
  }

  public final void update() {
    super.update();
    state = Defaults.STATE_IDLE;
    mode = Defaults.MODE_NONE;
    cursor = Source.current().cursor;
    enabled = Source.current().enabled;
  }

  public final void clearTimer() {
    // Elapsed share of the current page's duration, in percent.
    long p = Source.current().elapsed * 100L / Timeouts.values[Source.current().index];
    if (GameBase.isRunning()) {
      if (Source.playing) {
        long dt;
        // Multiplying before dividing gives ten times timeout, e.g. 50 becomes 500.
        PageCache.setDelay(dt = 100L * PageCache.timeout / 10L);
        GameBase.setEnabled(true);
        PageCache.setDelay(dt);
        return;
      }
    } else {
      // Once elapsed percent reaches the limit and the cache is ready, the timer stops.
      if (p >= Limits.percent && PageCache.ready) {
        PageCache.timer.stop();
        PageCache.setDelay(500L);
        return;
      }
      // An idle state that is pending or has no mode falls back to the default page.
      if (state == Defaults.STATE_IDLE && (pending || mode == Defaults.MODE_NONE)) {
        flushQueue(-1);
        flushPage(-1, loadPage(Source.defaultState, Source.defaultMode, Source.defaultCursor, false));
        return;
      }
      if (Source.playing) {
        loadPage(state, mode, cursor, enabled);
      }
    }
  }

  public static void initText() {
    text = decode("");
  }

  public static void clearText() {text = null;
  }

  public static void clears() {
    clearText();
  }
}

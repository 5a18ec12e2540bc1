/*
 * Drives a per-frame state machine over entries taken from progressBar, updating statusText and a
 * shared static listIndex. Each update first checks for the stop threshold, then refills a spent
 * frame, then either handles a ready sleeper or loads the current entry's page. When the sleeper
 * is ready and an entry is still unfinished, update stops the sleeper and feeds currentLine to
 * parseLine, which rewrites listIndex. The static initializer runs cinitclone, which fills pageId
 * before parseLine needs it; clears and resetState return the statics to their defaults.
 */
package app.ui6;

public final class textFieldD extends GameBase
{
  static
  {
    Static.regClass(65);
    cinitclone();
  }

  public static boolean DelayedFetchTask;
  private static String[] pageId;
  private ResourceEntry indexTable;
  private static int listIndex;

  public static void clears() {
    DelayedFetchTask = false;
    pageId = null;
    listIndex = 0;
  }

  public static void cinitclone()
  {
    backgroundLoader.setDelay(10);
    initStrings();
  }

  public final void start()
  {
    // Restarts the counter and takes a fresh first entry before the superclass starts.
    listIndex = 0;
    this.indexTable = progressBar.getEntry(0);
    super.start();
  }

  // XOR-decodes an obfuscated string literal
  private static String decode(String s)
  {
    char[] c = s.toCharArray();
    for (int i = 0; i < c.length; i++) {
      // Addition binds tighter than ^, so index i is XORed with 0x65 + 27*i; index 2, for example,
      // uses 0x65 + 54.
      c[i] = ((char)(c[i] ^ 0x65 + i * 27));
    }
    return new String(c);
  }

  public static void resetState() {
    DelayedFetchTask = false;
    pageId = null;
    listIndex = 0;
  }

  public final void resume()
  {
    indexTable = progressBar.getEntry(0);
    super.resume();
  }

  public static void initStrings()
  {
    DelayedFetchTask = false;
    String[] s = { decode(""), decode(""), decode("") };
    pageId = s;
  }

  public final void update()
  {
    // Any value above 20 stops the timer and ends processing; parseLine sets 21 to force this.
    if (listIndex > 20) {
      statusText.setText(decode(""));
      timer s = timer.instance;
      timer.stop();
      return;
    }
    if (progressBar.getFrame().remaining <= 0) {
      // Equals interval * 10, so an interval of 5 gives a deadline of 50.
      long l = timer.interval * 100L / 10L;
      timer.setDeadline(l);
      GameBase.setRunning(true);
      timer.setDeadline(l);
      return;
    }
    if (sleeper.isReady(sleeper.state))
    {
      // With no current entry, the prompt is shown and the entry is fetched again, and nothing
      // else happens this frame.
      if (indexTable == null) {
        statusText.setText(new StringBuffer().append(decode("")).append(listIndex + 1).append(decode("")).toString());
        statusText.show(25, statusText.area, 0);
        buffer.clear();
        indexTable = progressBar.getEntry(0);
        return;
      }
      if (indexTable.position >= indexTable.total)
      {
        if (progressBar.getCount() <= 0)
        {
          statusText.setText(decode(""));
          return;
        }

        statusText.setText(new StringBuffer().append(decode("")).append(listIndex).append(decode("")).toString());
        statusText.show(25, statusText.area, 2);

        // Clearing the entry makes the next ready frame take the null branch above and fetch
        // again.
        this.indexTable = null;
        return;
      }

      statusText.setText(new StringBuffer().append(decode("")).append(listIndex).append(decode("")).toString());
      statusText.show(25, statusText.area, 3);

      sleeper.stop();
      parseLine(currentLine);
      return;
    }

    // The page is loaded only when the sleeper reaches the entry's target state.
    if ((indexTable != null) && (sleeper.state == indexTable.target))
    {
      if (indexTable.position >= indexTable.total) {
        GameBase.finish();
        return;
      }
      loadPage(indexTable.pageIndex, 1);
      setSelection(-1);

      // The flag makes this detailed status line appear once, then it is cleared.
      if (DelayedFetchTask)
      {
        statusText.setText(new StringBuffer().append(decode("")).append(listIndex).append(decode("")).append(indexTable.position).append("").append(indexTable.total).append(" ").append(pageList.pages[indexTable.pageIndex].name).toString());

        DelayedFetchTask = false;
      }
    }
  }

  public final String toString() {
    return new StringBuffer().append(decode("")).append(listIndex).append(decode("")).toString();
  }

  public static void parseLine(String s)
  {
    int i;
    // A line equal to pageId[0] pushes listIndex past the stop threshold.
    if (s.equals(pageId[0])) {
      listIndex = 21;
      buffer.reset();
      return;
    }
    if ((i = s.indexOf(pageId[1])) >= 0) {
      String sub = s.substring(i + pageId[1].length(), s.indexOf(pageId[2])).trim();

      try
      {
        // On a non-numeric substring the exception is ignored and listIndex keeps its previous
        // value.
        listIndex = Integer.parseInt(sub);
      }
      catch (NumberFormatException e) {}
    }
  }
}

/*
 * Drives a stepwise fetch loop, with update called repeatedly while a shared static listIndex
 * counts progress. The table taken from FetchStore slot 0 is refreshed on start and resume. While
 * the store has nothing remaining, update schedules a wait. In active mode it reloads, drops or
 * advances the table and feeds input to parseIndex. Otherwise it marks completion or selects the
 * table's entry. The loop stops once listIndex passes 20.
 */
package game;

public final class DelayedFetchTask
  extends GameBase
{
  private static String[] tokens;
  private FetchState indexTable;
  private static int listIndex;
  public static boolean pending;
  
  static
  {
    // Registration runs before the strings load, on first use of the class.
    Static.regClass(65);
    cinitclone();
  }
  
  public static void cinitclone()
  {
    Preloader.load(10);
    loadStrings();
  }
  
  public static void loadStrings()
  {
    pending = false;
    tokens = new String[] { decode(""), decode(""), decode("") };
  }
  
  // XOR-decodes an embedded string
  private static String decode(String text)
  {
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      // The key grows by 27 per position, so equal characters at different positions map to
      // different values.
      chars[i] ^= 101 + i * 27;
    }
    return new String(chars);
  }
  
  public static void resetStatics()
  {
    pending = false;
    tokens = null;
    listIndex = 0;
  }
  
  public final void onResume()
  {
    indexTable = FetchStore.get(0);
    super.onResume();
  }
  
  /**
   * Unlike onResume, a start also resets the shared counter to zero.
   */
  public final void onStart()
  {
    indexTable = FetchStore.get(0);
    listIndex = 0;
    super.onStart();
  }
  
  public final void update()
  {
    // parseIndex can push listIndex above 20, which ends the loop on the next call.
    if (listIndex <= 20)
    {
      if (FetchStore.current().remaining <= 0)
      {
        // This equals ten times the interval: an interval of 7 gives 700/10 = 70.
        long delay = 100L * Clock.interval / 10L;
        Clock.schedule(delay);
        GameBase.setWaiting(true);
        Clock.schedule(delay);
        return;
      }
      if (Mode.isActive(Mode.current))
      {
        if (indexTable == null)
        {
          Ui.print(new StringBuffer().append(decode("")).append(listIndex + 1).append(decode("")).toString());
          Ui.signal(25, Ui.channel, 0);
          Display.clear();
          indexTable = FetchStore.get(0);
          return;
        }
        if (indexTable.done >= indexTable.total)
        {
          // With nothing pending, the finished table is kept and only a message is printed.
          if (FetchStore.pendingCount() <= 0)
          {
            Ui.print(decode(""));
            return;
          }
          Ui.print(new StringBuffer().append(decode("")).append(listIndex).append(decode("")).toString());
          Ui.signal(25, Ui.channel, 2);
          indexTable = null;
          return;
        }
        Ui.print(new StringBuffer().append(decode("")).append(listIndex).append(decode("")).toString());
        Ui.signal(25, Ui.channel, 3);
        Mode.advance();
        parseIndex(input);
        return;
      }
      if (indexTable != null) {
        // Selection and completion happen only while the current mode matches the table's own
        // mode.
        if (Mode.current == indexTable.mode) {
          if (indexTable.done >= indexTable.total)
          {
            GameBase.complete();
            return;
          }
          selectEntry(indexTable.entry, 1);
          setCursor(-1);
          if (pending)
          {
            Ui.print(new StringBuffer().append(decode("")).append(listIndex).append(decode("")).append(indexTable.done).append("").append(indexTable.total).append(" ").append(Catalog.entries[indexTable.entry].label).toString());
            pending = false;
          }
        }
      }
      return;
    }
    Ui.print(decode(""));
    Clock clock = Clock.instance;
    Clock.stop();
  }
  
  public final String toString()
  {
    return new StringBuffer().append(decode("")).append(listIndex).append(decode("")).toString();
  }
  
  public static void parseIndex(String line)
  {
    // Needs tokens loaded; resetStatics and clears set it to null.
    if (line.equals(tokens[0]))
    {
      listIndex = 21;
      Display.refresh();
    }
    else
    {
      int start, end;
      // The closing marker is searched only after the end of the opening one, and the text between
      // them is trimmed and parsed.
      if ((start = line.indexOf(tokens[1])) >= 0 && (end = line.indexOf(tokens[2], start + tokens[1].length())) >= 0)
      {
        String value = line.substring(start + tokens[1].length(), end).trim();
        try
        {
          listIndex = Integer.parseInt(value);
        }
        catch (NumberFormatException e)
        {
          // a non-numeric value leaves the index unchanged
        }
      }
    }
  }
  
  public static void clears()
  {
    pending = false;
    tokens = null;
    listIndex = 0;
  }
}

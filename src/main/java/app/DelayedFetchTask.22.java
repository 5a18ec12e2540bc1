/*
 * Holds an index and page pair and checks it against bounds read from Limits and one static
 * TaskState shared by every instance. Class loading runs regClass, then Loader.init, then the
 * empty staticInit.
 */
package app;

public final class DelayedFetchTask
{
  public int index;
  public int pageId;
  public int listIndex = 0;
  public byte StringConstants = 0;
  public int level;
  public static TaskState TimeWindowSleeper;

  static
  {
    Static.regClass(25);
    cinitclone();
  }

  public DelayedFetchTask (int index, int pageId)
  {
    this.index = index;
    this.pageId = pageId;
  }

  public static void cinitclone ()
  {
    Loader.init(33);
    staticInit();
  }

  public static void staticInit ()
  {
  }

  // True while the index and page lie inside the current limits and no task is in state 8.
  public final boolean isReady ()
  {
    if (this.index < Limits.minIndex)
      return false;
    // Both index bounds are inclusive, so an index equal to minIndex plus span still passes.
    if (this.index > Limits.minIndex + Limits.span)
      return false;
    if (this.pageId < Limits.minPage)
      return false;
    // The page limit is 30 wider than pageSpan: with minPage 100 and pageSpan 50, pages up to 180
    // pass.
    if (this.pageId > Limits.minPage + Limits.pageSpan + 30)
      return false;
    // A null shared state counts as ready.
    return (TimeWindowSleeper == null) || (TimeWindowSleeper.level != 8);
  }

  public static void clearStatic ()
  {
    // After clearing, isReady depends only on the bounds.
    TimeWindowSleeper = null;
  }

  public static void clears ()
  {
    TimeWindowSleeper = null;
  }
}

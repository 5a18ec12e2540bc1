/*
 * Picks the screen's current object from one of two rows of a shared object table before each
 * frame advance, and uses the second row whenever either of two text fields is non-empty.
 * initStrings resets the shared state and loads those fields from the text store, defaulting them
 * to empty strings.
 */
package app.ui13;

public final class MessageDialogPainter
 extends TimedCanvasScreen
 implements ObjectSink {
  /**
   * Index into the chosen row; at -1 or past the row's end, advance leaves currentObject
   * unchanged.
   */
  private int ObjectsArray = -1;
  public static String DelayedFetchTask;
  public static String GcReleaseTask;
  public static String ClampedSelectTask;
  public static String StringConstants;

  public static void initStrings() {
    ClampedSelectTask = "";
    StringConstants = "";
    selectionCache = null;
    pendingScreenObject = null;
    activeScreenObject = null;
    previousScreenObject = null;
    EnabledCanvasObjects = (ScreenObject[][]) null;

    DelayedFetchTask = TextStore.fetch(decodeString(""));
    GcReleaseTask = TextStore.fetch(decodeString(""));
    // Keeps the fields non-null, since advance calls equals on them directly.
    if (DelayedFetchTask == null) DelayedFetchTask = "";
    if (GcReleaseTask == null) GcReleaseTask = "";
  }

  public final void advance () {
    if (!DelayedFetchTask.equals("") ||
        !ClampedSelectTask.equals("")) {
      // The bounds check on the chosen row makes an out-of-range index a no-op rather than an
      // exception.
      if (ObjectsArray >= 0 && ObjectsArray < EnabledCanvasObjects[1].length)
        currentObject = EnabledCanvasObjects[1][ObjectsArray];
    } else if (ObjectsArray >= 0 && ObjectsArray < EnabledCanvasObjects[0].length)
      currentObject = EnabledCanvasObjects[0][ObjectsArray];

    // Keep the counter bounded once it runs past the limit
    if (++Screen.counter > ScreenLimits.limit * 3 + 100)
      Screen.counter = 100;

    super.advance();
  }

  public static boolean hasText() {
    // An empty field also counts as having text here.
    return (DelayedFetchTask != null && (DelayedFetchTask.startsWith(decodeString("")) || DelayedFetchTask.equals("")));
  }
}

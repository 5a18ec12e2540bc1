/*
 * Holds a set of public and private static flags and slot arrays, and one static method that sets
 * every field it names back to false, zero or null; because all of it is static, every instance
 * and caller shares it, and one call to clears() resets it for all of them.
 */
package app;

// Extends ScreenBase and implements ObjectSink.
public final class DelayedFetchTask extends ScreenBase implements ObjectSink {

  public static boolean active;
  public static boolean paused;
  public static boolean loaded;
  public static boolean ready;
  public static boolean dirty;
  public static boolean visible;
  public static boolean enabled;
  public static boolean locked;
  public static boolean pending;
  public static boolean started;
  /**
   * After clears() this array and the other two are null, so they must be allocated again before
   * any element is read or written.
   */
  public static boolean[] activeSlots;
  private static boolean[] usedSlots;
  public static boolean[] pressedKeys;
  public static boolean finished;
  public static boolean connected;
  public static boolean running;
  public static boolean muted;

  // Resets all static state of this class.
  public static void clears() {
    // Each assignment is independent of the others, so their order carries no meaning; no lock is
    // taken, so other threads may see partly reset state.
    active = false;
    paused = false;
    loaded = false;
    ready = false;
    dirty = false;
    visible = false;
    enabled = false;
    locked = false;
    pending = false;
    started = false;
    slotNames = null;
    activeSlots = null;
    usedSlots = null;
    pressedKeys = null;
    finished = false;
    connected = false;
    running = false;
    selectedIndex = 0;
    itemCount = 0;
    cursorX = 0;
    cursorY = 0;
    selectedItem = null;
    scrollOffset = 0;
    pageIndex = 0;
    muted = false;
    showDetails = false;
    lastUpdateTime = 0L;
    startTime = 0L;
    waiting = false;
    retryCount = 0;
    frameCount = 0;
    state = 0;
    messageCount = 0;
    // References are set to null rather than emptied, so later callers must create new objects
    // instead of reusing the old ones.
    messages = null;
    messageQueue = null;
    messageBuffer = null;
    listener = null;
    target = null;
    cache = null;
    pool = null;
    queue = null;
    handler = null;
    callback = null;
    context = null;
    owner = null;
    tickCount = 0;
    timeout = 0;
    parent = null;
    current = null;
    previous = null;
    width = 0;
    height = 0;
    depth = 0;
    lastActionTime = 0L;
    flags = 0;
    title = null;
    label = null;
    text = null;
    textBuffer = null;
    textLines = null;
    font = null;
    hovered = false;
    focused = false;
    focusTarget = null;
    alignment = 0;
    counter = 0;
    timestamp = 0L;
    elapsed = 0L;
  }
}

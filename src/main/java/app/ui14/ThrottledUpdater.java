package app.ui14;

public final class ThrottledUpdater implements ObjectSink {
  private static ThrottledUpdater clearInstance;

  static  { Static.regClass(15); cinitclone(); }

  protected ThrottledUpdater() {
    worker = new InputBox();
    worker.placeholder = decode("");
    worker.maxLength = 16;
    ImageCache cache = ImageCache.current;
    worker.width = Display.instance.getWidth() - 32;
    worker.top = ClampedSelectTask.listIndex + 2;
    worker.enabled = true;
    worker.setPadding(40);
  }

  public InputBox worker;
  public String text;
  public boolean dirty = false;
  public InputListener listener;
  /**
   * Time of the last delivery to the listener, used to ignore repeats within a second.
   */
  private long lastRun = 0L;
  public DelayedFetchTask delayed = new DelayedFetchTask(
      GcReleaseTask.pageId, this, 8000, null, 1, ImageCache.tick - ClampedSelectTask.lastTick + 1);
  public DelayedFetchTask quiet = new DelayedFetchTask(
      GcReleaseTask.quietId, this, 8001, null, ImageCache.count - 53,
      ImageCache.tick - ClampedSelectTask.lastTick + 1);
  public DelayedFetchTask tick = null;

  public static void cinitclone() {
    Preloader.load(6);
    prepare();
  }

  public final void start(int mode, InputListener listener, String text) {
    quiet.state = GcReleaseTask.resetState;
    this.text = text;
    worker.setMode(mode);

    if (!worker.getText().equals("")) {
      if (ImageCache.focusOwner == null) {
        this.listener = listener;
        dirty = true;
      }
    }
    worker.caption = text;
  }

  public final void setText(String arg) {
    quiet.state = GcReleaseTask.resetState;
    text = arg;
    if (ImageCache.focusOwner == null) {
      dirty = true;
      if (ImageCache.autoShow) {
        worker.focus();
      }
    }
    worker.caption = arg;
  }

  public static void reset() {
    clearInstance = null;
  }

  /**
   * 8000: the delivery timer fired, the current input goes to the listener.
   * 8001: the quiet timer fired, an emptied input clears the listener.
   */
  public final void onMessage(int message, Object payload) {
    switch (message) {
    case 8000:
      if (listener != null) {
        long localtime = System.currentTimeMillis();
        if (localtime - lastRun < 1000L) { return; }
        lastRun = localtime;
        listener.onInput(worker.getText(), text);
        worker.setText("");
        quiet.state = GcReleaseTask.resetState;
        return;
      }
      break;
    case 8001:
      worker.update();
      if (worker.getText().equals("")) {
        dirty = false;
        listener.onCleared();
      }
      break;
    default:
      break;
    }
  }

  public static void prepare() {}

  public static ThrottledUpdater init() {
    if (clearInstance == null) {
      clearInstance = new ThrottledUpdater();
    }
    return clearInstance;
  }

  public static void clears() {
    clearInstance = null;
  }

  /**
   * XOR-decodes a string with a key that grows with the character position.
   */
  private static String decode(String str) {
    char[] chars = str.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      chars[i] = (char) (chars[i] ^ (86 + i * 22));
    }
    return new String(chars);
  }

  public final void handleEvent(InputEvent event) {
    if (dirty) {
      worker.handle(event);
    }
  }

}

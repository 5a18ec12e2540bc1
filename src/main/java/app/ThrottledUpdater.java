package app;

public final class ThrottledUpdater implements ObjectSink {
  private static ThrottledUpdater clearInstance;

  static  { Static.regClass(15); cinitclone(); }

  protected ThrottledUpdater() {
    worker = new InputField();
    worker.hint = decode("");
    worker.x = 16;
    GameCanvas screen = Game.currentScreen;
    worker.width = MainCanvas.getInstance().getWidth() - 32;
    worker.height = GameCanvas.labelHeight + 2;
    worker.focused = true;
    worker.setMaxLength(40);
  }

  public InputField worker;
  public String text;
  public boolean dirty = false;
  public InputListener listener;
  /**
   * Time of the last delivery to the listener, used to ignore repeats within a second.
   */
  private long lastRun = 0L;
  public SoftKey delayed = new SoftKey(
      Settings.sendLabel, this, 8000, null, 1, Game.screenHeight - GameCanvas.softkeyHeight + 1);
  public SoftKey quiet = new SoftKey(
      Settings.clearLabel, this, 8001, null, Game.screenWidth - 53,
      Game.screenHeight - GameCanvas.softkeyHeight + 1);
  public SoftKey tick = null;

  public static void cinitclone() {
    Bootstrap.init(6);
    prepare();
  }

  public final void start(int mode, InputListener listener, String text) {
    quiet.label = Settings.deleteLabel;
    this.text = text;
    worker.setMode(mode);

    if (!worker.getText().equals("")) {
      if (Game.activeDialog == null) {
        this.listener = listener;
        dirty = true;
      }
    }
    worker.label = text;
  }

  public final void setText(String arg) {
    quiet.label = Settings.deleteLabel;
    text = arg;
    if (Game.activeDialog == null) {
      dirty = true;
      if (Game.largeTouchScreen) {
        worker.openTextBox();
      }
    }
    worker.label = arg;
  }

  public static void reset() {
    clearInstance = null;
  }

  /**
   * 8000: the delivery timer fired, the current input goes to the listener.
   * 8001: the quiet timer fired, an emptied input clears the listener.
   */
  public final void put(int message, Object payload) {
    switch (message) {
    case 8000:
      if (listener != null) {
        long localtime = System.currentTimeMillis();
        if (localtime - lastRun < 1000L) { return; }
        lastRun = localtime;
        listener.onInput(worker.getText(), text);
        worker.setInput("");
        quiet.label = Settings.deleteLabel;
        return;
      }
      break;
    case 8001:
      worker.deleteChar();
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

  public static ThrottledUpdater getInstance() {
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

  public final void handleEvent(Painter event) {
    if (dirty) {
      worker.paint(event);
    }
  }

}

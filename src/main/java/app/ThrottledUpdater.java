/*
 * Keeps one shared text-entry helper with an InputField and two SoftKeys whose ids, 8000 and 8001,
 * are the messages put handles. start and setText use the recipient as the field's label and
 * activate the helper when no dialog is open, and draw paints the field only while active. put
 * either sends the text to the listener at most once a second, or deletes a character and reports
 * an emptied field.
 */
package app;

public final class ThrottledUpdater implements ObjectSink {
  private static ThrottledUpdater instance;

  static  { Static.regClass(15); cinitclone(); }

  protected ThrottledUpdater() {
    input = new InputField();
    input.hint = decode("");
    input.x = 16;
    // An x of 16 plus a width of the canvas minus 32 leaves 16 on both sides: a canvas width of
    // 240 gives a width of 208.
    input.width = MainCanvas.getInstance().getWidth() - 32;
    input.height = GameCanvas.labelHeight + 2;
    input.focused = true;
    input.setMaxLength(40);
  }

  public InputField input;
  public String recipient;
  public boolean active = false;
  public InputListener listener;
  /**
   * Time of the last delivery to the listener, used to ignore repeats within a second.
   */
  private long lastSendTime = 0L;
  public SoftKey sendKey = new SoftKey(
      Settings.sendLabel, this, 8000, null, 1, Game.screenHeight - GameCanvas.softkeyHeight + 1);
  public SoftKey clearKey = new SoftKey(
      Settings.clearLabel, this, 8001, null, Game.screenWidth - 53,
      Game.screenHeight - GameCanvas.softkeyHeight + 1);
  public SoftKey tick = null;

  public static void cinitclone() {
    Bootstrap.init(6);
    prepare();
  }

  /**
   * The listener is kept only if the field already has text and no dialog is open; otherwise the
   * previous listener stays, while recipient and label are still replaced.
   */
  public final void start(int mode, InputListener listener, String recipient) {
    clearKey.label = Settings.deleteLabel;
    this.recipient = recipient;
    input.setMode(mode);

    if (!input.getText().equals("")) {
      if (Game.activeDialog == null) {
        this.listener = listener;
        active = true;
      }
    }
    input.label = recipient;
  }

  /**
   * arg becomes the recipient and the field's label, not its text; the text box opens only on
   * large touch screens.
   */
  public final void setText(String arg) {
    clearKey.label = Settings.deleteLabel;
    recipient = arg;
    if (Game.activeDialog == null) {
      active = true;
      if (Game.largeTouchScreen) {
        input.openTextBox();
      }
    }
    input.label = arg;
  }

  public static void reset() {
    instance = null;
  }

  /**
   * 8000: the send key fired, the current input goes to the listener.
   * 8001: the clear key fired, an emptied input clears the listener.
   */
  public final void put(int message, Object payload) {
    switch (message) {
    case 8000:
      if (listener != null) {
        long localtime = System.currentTimeMillis();
        if (localtime - lastSendTime < 1000L) { return; }
        lastSendTime = localtime;
        listener.onInput(input.getText(), recipient);
        // Emptying the field after delivery stops a later send from repeating the same text.
        input.setInput("");
        clearKey.label = Settings.deleteLabel;
        return;
      }
      // With no listener, a send does nothing, not even update lastSendTime.
      break;
    case 8001:
      input.deleteChar();
      if (input.getText().equals("")) {
        active = false;
        if (listener != null) {
          listener.onCleared();
        }
      }
      break;
    default:
      break;
    }
  }

  public static void prepare() {}

  public static ThrottledUpdater getInstance() {
    if (instance == null) {
      instance = new ThrottledUpdater();
    }
    return instance;
  }

  public static void clears() {
    instance = null;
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

  public final void draw(Painter event) {
    if (active) {
      input.paint(event);
    }
  }

}

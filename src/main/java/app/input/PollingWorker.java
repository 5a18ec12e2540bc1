package app.input;

public final class PollingWorker extends GameCanvas {
  public static int index;
  private static boolean started;

  static {
    Static.regClass(63);
    cinitclone();
  }

  public static void cinitclone() {
    InitTracker.record(15);
    initialize();
  }

  // Intentionally does nothing.
  public static void initialize() {}

  public static void resetIndex() { index = 0; }

  public final void poll() {
    if (!started) {
      started = true;
      new Thread(new TimedKey(this)).start();
    }
    if (index++ > 5) {
      if (Lookup.indexOf(decodeXor("")) >= 0) {
        Host.refresh();
        Host.current.apply();
      } else {
        Host.refresh();
        Host.fallback.apply();
      }
    }

  }

  // XORs each character with a key that grows by position.
  private static String decodeXor(String text) {
    final int KEY_BASE = 95, KEY_STEP = 30;
    char[] ch = text.toCharArray();
    for (int i = 0; i < ch.length; i++) ch[i] ^= KEY_BASE + i * KEY_STEP;
    return new String(ch);
  }

  public static void clears() {
    index = 0;
    started = false;
  }
}

package app.input;

public final class StartFlag {
  public static boolean ready;

  static {
    Static.regClass(62);
    cinitclone();
  }

  public static void cinitclone() {
    InitTracker.record(18);
    markReady();
  }

  public static void resetFlag() { ready = false; }
  public static void markReady() { ready = true; }
  public static void clears() { ready = false; }
}

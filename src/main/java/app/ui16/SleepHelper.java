/*
 * Pauses the calling thread, silently swallowing any exception, including interruption.
 */
package app.ui16;

public class SleepHelper {
  public static void sleep(long l) {
    try {
      Thread.sleep(l);
    } catch(Exception f) {}
  }
}

/*
 * Handles key presses for a screen: it stamps the press time, keeps the last typed character, and
 * sends the key to an open dialog or else to the current state. Only when no dialog is open does
 * it set two matching static flag arrays at an index picked from the key code. Some digit keys set
 * their flags only while the playing state is active, controls are enabled and the context is not
 * suspended.
 */
package game;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask extends BaseScreen implements ObjectSink {
  public static boolean running;
  public static boolean controlsEnabled;
  /**
   * Paired with dirty4: each mapped key sets the same index in both. Indexes 0 to 13 are used, so
   * both arrays must be non-null and hold at least 14 entries.
   */
  public static boolean[] tags;
  public static boolean[] dirty4;
  private static Image logoImage;
  /**
   * Overwritten with the current millisecond time on every press, before any routing.
   */
  private static long startTime = 0L;
  public static int counterFourteen;
  private int[] buffer;

  // Records when the key was pressed and the last typed character. An open dialog gets the key;
  // otherwise the current state gets it and the flags of the soft, navigation and digit keys are set.
  protected final void handleKeyPressed(int keyCode) {
    startTime = System.currentTimeMillis();
    // Digits, the code range from 'A' to 'z' (which also covers the few symbols between 'Z' and
    // 'a'), and codes 10, 8, 13 and 32 are stored. For example, 65 is kept, while -5 is not
    // because it is negative.
    if (keyCode >= '0' && keyCode <= '9' || keyCode >= 'A' && keyCode <= 'z' || keyCode == 10 || keyCode == 8 || keyCode == 13 || keyCode == 32) {
      counterFourteen = keyCode;
   }
    if (activeDialog != null) {
      activeDialog.onKey(keyCode);
      // A key taken by the dialog is not kept as typed input, and the flag switch below is
      // skipped.
      counterFourteen = 0;
    } else {
      currentState.onKeyPressed(keyCode);

      // Different codes can share one index. For example, -1, -38 and '2' (50) all set index 2,
      // and -5 and 10 both set index 5.
      switch(keyCode) {
      case -39:
      case -2:
        dirty4[8] = true;
        tags[8] = true;
        return;
      case -38:
      case -1:
        dirty4[2] = true;
        tags[2] = true;
        return;
      case -22:
      case -7:
        dirty4[13] = true;
        tags[13] = true;
        return;
      case -21:
      case -6:
        dirty4[12] = true;
        tags[12] = true;
        return;
      case -5:
      case 10:
        dirty4[5] = true;
        tags[5] = true;
        return;
      case -4:
        dirty4[6] = true;
        tags[6] = true;
        return;
      case -3:
        dirty4[4] = true;
        tags[4] = true;
        return;
      case 35:
        dirty4[11] = true;
        tags[11] = true;
        return;
      case 42:
        dirty4[10] = true;
        tags[10] = true;
        return;
      case 48:
        dirty4[0] = true;
        tags[0] = true;
        return;
      // Keys 49 and 51 need the three play conditions. Keys 50, 52, 53, 54 and 56 also need
      // inputLocked to be false. Keys 48, 55 and 57 set their flags without conditions.
      case 49:
        if (currentState == GameStates.playing
            && controlsEnabled
            && !GameContext.getInstance().suspended
        ) {
          int index = 1;
          dirty4[index] = true;
          tags[index] = true;
        }
        break;
      case 50:
        if (currentState == GameStates.playing
            && controlsEnabled
            && !GameContext.getInstance().suspended
            && !GameStates.inputLocked
        ) {
          int index = 2;
          dirty4[index] = true;
          tags[index] = true;
        }
        break;
      case 51:
        if (currentState == GameStates.playing
            && controlsEnabled
            && !GameContext.getInstance().suspended
        ) {
          int index = 3;
          dirty4[index] = true;
          tags[index] = true;
        }
        break;
      case 52:
        if (currentState == GameStates.playing
            && controlsEnabled
            && !GameContext.getInstance().suspended
            && !GameStates.inputLocked
        ) {
          int index = 4;
          dirty4[index] = true;
          tags[index] = true;
        }
        break;
      case 53:
        if (currentState == GameStates.playing
            && controlsEnabled
            && !GameContext.getInstance().suspended
            && !GameStates.inputLocked
        ) {
          int index = 5;
          dirty4[index] = true;
          tags[index] = true;
        }
        break;
      case 54:
        if (currentState == GameStates.playing
            && controlsEnabled
            && !GameContext.getInstance().suspended
            && !GameStates.inputLocked
        ) {
          int index = 6;
          dirty4[index] = true;
          tags[index] = true;
        }
        break;
      case 55:
        dirty4[7] = true;
        tags[7] = true;
        break;
      case 56:
        if (currentState == GameStates.playing
            && controlsEnabled
            && !GameContext.getInstance().suspended
            && !GameStates.inputLocked
        ) {
          int index = 8;
          dirty4[index] = true;
          tags[index] = true;
        }
        break;
      case 57:
        dirty4[9] = true;
        tags[9] = true;
      }

    }
  }
  
}

/*
 * Turns key presses into game input. Each press is time-stamped, and letters, digits and a few
 * control codes are kept as the last typed key. The key then goes either to an active key handler
 * or to the current game state, followed by a switch that raises the paired tags and dirty4 flags
 * for that key's slot. Digit keys 1 to 6 and 8 need the PLAY state, GcReleaseTask and an idle
 * GameSession; of these, 2, 4, 5, 6 and 8 also need movement to be unlocked.
 */
package p;

import javax.microedition.lcdui.Image;

// Handles key input: remembers typed characters, forwards the key code and sets
// the per-key flags for the numeric, soft and directional keys.
public final class GameScreen
        extends ScreenBase
        implements ObjectSink {
    public static boolean DelayedFetchTask;
    public static boolean GcReleaseTask;
    /**
     * Set together with tags at the same index on every matched key; indexes 0 to 13 are written,
     * so both arrays need at least 14 slots.
     */
    public static boolean[] dirty4;
    public static boolean[] tags;
    private static Image logoImage;
    /**
     * Milliseconds of the latest key press, stored before any filtering, so it changes even for
     * keys that set no flag.
     */
    private static long ImageCache;
    /**
     * Last typed character code, for example 65 after 'A'; reset to 0 when the key went to
     * keyHandler.
     */
    public static int counterFourteen;
    private int[] intData;

    protected final void handleKeyPressed(int keyCode) {
        ImageCache = System.currentTimeMillis();
        // Digits, letters and a few control characters are kept as the last typed key
        if (keyCode >= 48 && keyCode <= 57
                || (keyCode >= 65 && keyCode <= 122) || keyCode == 10 || keyCode == 8
                || keyCode == 13 || keyCode == 32) {
            counterFourteen = keyCode;
        }
        // An active key handler takes the key instead of the game
        if (keyHandler != null) {
            keyHandler.handleKey(keyCode);
            // Reset to 0, so a key given to the handler is not left as the last typed key.
            counterFourteen = 0;
        } else {
            // The state sees every key before the switch, including keys whose flags the switch
            // then refuses.
            currentState.processKey(keyCode);
            switch (keyCode) {
                case 48 -> {
                            tags[0] = true;
                            dirty4[0] = true;
                        }
                case 49 -> {
                            // Keys 1 and 3 check the play state, GcReleaseTask and the session but
                            // not movementLocked, unlike keys 2, 4, 5, 6 and 8.
                            if (currentState == GameState.PLAY && GcReleaseTask && !GameSession.getInstance().busy) {
                                tags[1] = true;
                                dirty4[1] = true;
                            }
                          }
                case 50 -> {
                            if (currentState == GameState.PLAY && GcReleaseTask && !GameSession.getInstance().busy && !GameState.movementLocked) {
                                tags[2] = true;
                                dirty4[2] = true;
                            }
                          }
                case 51 -> {
                            if (currentState == GameState.PLAY && GcReleaseTask && !GameSession.getInstance().busy) {
                                tags[3] = true;
                                dirty4[3] = true;
                            }
                          }
                case 52 -> {
                            if (currentState == GameState.PLAY && GcReleaseTask && !GameSession.getInstance().busy && !GameState.movementLocked) {
                                tags[4] = true;
                                dirty4[4] = true;
                            }
                          }
                case 53 -> {
                            if (currentState == GameState.PLAY && GcReleaseTask && !GameSession.getInstance().busy && !GameState.movementLocked) {
                                tags[5] = true;
                                dirty4[5] = true;
                            }
                          }
                case 54 -> {
                            if (currentState == GameState.PLAY && GcReleaseTask && !GameSession.getInstance().busy && !GameState.movementLocked) {
                                tags[6] = true;
                                dirty4[6] = true;
                            }
                          }
                // Keys 0, 7, 9, '*' and '#' set their flags in any state.
                case 55 -> {
                            tags[7] = true;
                            dirty4[7] = true;
                          }
                case 56 -> {
                            if (currentState == GameState.PLAY && GcReleaseTask && !GameSession.getInstance().busy && !GameState.movementLocked) {
                                tags[8] = true;
                                dirty4[8] = true;
                            }
                          }
                case 57 -> {
                            tags[9] = true;
                            dirty4[9] = true;
                          }
                case 42 -> {
                            tags[10] = true;
                            dirty4[10] = true;
                          }
                case 35 -> {
                            tags[11] = true;
                            dirty4[11] = true;
                          }
                // These two codes share slot 13, and the two in the next case share slot 12; no
                // digit key uses either slot.
                case -22, -7 -> {
                            tags[13] = true;
                            dirty4[13] = true;
                          }
                case -21, -6 -> {
                            tags[12] = true;
                            dirty4[12] = true;
                          }
                // These codes reuse the slots of digit keys 5, 2, 8, 4 and 6 but skip the state,
                // session and lock checks, so they set those flags even when the digit would not.
                // Code 10 was also kept as the last typed key above, so it both records a
                // character and sets slot 5.
                case -5, 10 -> {
                                  tags[5] = true;
                                  dirty4[5] = true;
                                }
                case -38, -1 -> {
                            tags[2] = true;
                            dirty4[2] = true;
                        }
                case -39, -2 -> {
                            tags[8] = true;
                            dirty4[8] = true;
                        }
                case -3 -> {
                            tags[4] = true;
                            dirty4[4] = true;
                        }
                case -4 -> {
                            tags[6] = true;
                            dirty4[6] = true;
                        }
                default -> {
                        }
            }
        }
    }

}

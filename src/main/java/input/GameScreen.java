package input;
import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink {
    public static boolean started;
    public static boolean inputEnabled;
    public static boolean[] justPressed;
    public static boolean[] pressed;
    private static Image image;
    private static long startTime = 0;
    public static int lastTypedKey = 0;
    private int[] buffer;

    protected final void onKey(int keyCode) {
        // Stamped for every key, before any filtering or routing.
        startTime = System.currentTimeMillis();
        // remember digits, letters, newline, backspace, carriage return and space as typed text
        if ((keyCode >= 48 && keyCode <= 57) || (keyCode >= 65 && keyCode <= 122) || keyCode == 10 || keyCode == 8 || keyCode == 13 || keyCode == 32)
            lastTypedKey = keyCode;
        if (listener != null) {
            listener.onKey(keyCode);
            // The listener consumes the key, so typed text survives only when no listener is set.
            // With a listener it is reset to 0, even if it was just recorded above.
            lastTypedKey = 0;
        } else {
            // With no listener, fallback must be non-null.
            fallback.onKey(keyCode);
            // Slots 0 to 9 follow the digit keys, 10 is '*', 11 is '#', and 12 and 13 take the
            // paired negative codes, so both arrays need at least 14 entries. Flags are only set
            // here, never cleared.
            switch (keyCode) {
                default:
                    break;
                case 42: // '*'
                    pressed[10] = true;
                    justPressed[10] = true;
                    break;

                case 35: // '#'
                    pressed[11] = true;
                    justPressed[11] = true;
                    break;

                case 48: // '0'
                    pressed[0] = true;
                    justPressed[0] = true;
                    break;

                case 49: // '1'
                    // Keys 1 and 3 count only while the fallback is the active handler, input is
                    // enabled and the context is not busy. Keys 2, 4, 5, 6 and 8 also need the
                    // manager unlocked. Keys 0, 7, 9, '*' and '#' have no gate.
                    if(fallback == ScreenManager.activeHandler && inputEnabled && !GameContext.getInstance().busy) {
                        pressed[1] = true;
                        justPressed[1] = true;
                    }
                    break;
                case 50: // '2'
                    if(fallback == ScreenManager.activeHandler && inputEnabled && !GameContext.getInstance().busy && !ScreenManager.locked) {
                        pressed[2] = true;
                        justPressed[2] = true;
                    }
                    break;

                case 51: // '3'
                    if(fallback == ScreenManager.activeHandler && inputEnabled && !GameContext.getInstance().busy) {
                        pressed[3] = true;
                        justPressed[3] = true;
                    }
                    break;
                case 52: // '4'
                    if(fallback == ScreenManager.activeHandler && inputEnabled && !GameContext.getInstance().busy && !ScreenManager.locked) {
                        pressed[4] = true;
                        justPressed[4] = true;
                    }
                    break;
                case 53: // '5'
                    if(fallback == ScreenManager.activeHandler && inputEnabled && !GameContext.getInstance().busy && !ScreenManager.locked) {
                        pressed[5] = true;
                        justPressed[5] = true;
                    }
                    break;
                case 54: // '6'
                    if(fallback == ScreenManager.activeHandler && inputEnabled && !GameContext.getInstance().busy && !ScreenManager.locked) {
                        pressed[6] = true;
                        justPressed[6] = true;
                    }
                    break;

                case 55: // '7'
                    pressed[7] = true;
                    justPressed[7] = true;
                    break;
                case 56: // '8'
                    if(fallback == ScreenManager.activeHandler && inputEnabled && !GameContext.getInstance().busy && !ScreenManager.locked) {
                        pressed[8] = true;
                        justPressed[8] = true;
                    }
                    break;
                case 57: // '9'
                    pressed[9] = true;
                    justPressed[9] = true;
                    break;

                // These negative codes set the same slots as 6, 2, 8, 4 and 5, skipping the digit
                // gates.
                case -4:
                    pressed[6] = true;
                    justPressed[6] = true;
                    break;

                case -38:
                case -1:
                    pressed[2] = true;
                    justPressed[2] = true;
                    break;

                case -39:
                case -2:
                    pressed[8] = true;
                    justPressed[8] = true;
                    break;

                case -3:
                    pressed[4] = true;
                    justPressed[4] = true;
                    break;

                case -6:
                case -21:
                    pressed[12] = true;
                    justPressed[12] = true;
                    break;
                case -7:
                case -22:
                    pressed[13] = true;
                    justPressed[13] = true;
                    break;

                case -5:
                // Newline was also recorded as typed text above.
                case 10: // '\n'
                    pressed[5] = true;
                    justPressed[5] = true;                    
                    break;
            }
        }
    }
    }

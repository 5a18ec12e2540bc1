package app.input;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class InputState
        extends ScreenBase
        implements Listener {

    private static Image logoImage;
    private static boolean[] boolArrayTwo;
    public static boolean[] dirty4;
    public static int actionCount;
    public static boolean round;
    private int[] tiles;

    // Clears the held flag of a released key and, for most keys, marks it as released.
    protected final void onKeyRelease(int keyCode) {
        // Runs on every release, including codes that match no case below.
        actionCount = 0;

        // Both arrays need at least 14 entries, since codes -6/-21 use slot 12 and -7/-22 use slot
        // 13.
        switch (keyCode) {

            case Canvas.KEY_NUM0:
                dirty4[0] = false;
                boolArrayTwo[0] = true;
                break;

            case Canvas.KEY_NUM1:
                // When not ACTIVE, outside a round, or with input locked, releasing 1 to 6 or 8
                // leaves both flags as they were.
                if (state == States.ACTIVE && round && !GameSession.getInstance().inputLocked) {
                    dirty4[1] = false;
                    boolArrayTwo[1] = true;
                }
                break;

            case Canvas.KEY_NUM2:
                if (state == States.ACTIVE && round && !GameSession.getInstance().inputLocked) {
                    dirty4[2] = false;
                    boolArrayTwo[2] = true;
                }
                break;

            case Canvas.KEY_NUM3:
                if (state == States.ACTIVE && round && !GameSession.getInstance().inputLocked) {
                    dirty4[3] = false;
                    boolArrayTwo[3] = true;
                }
                break;

            case Canvas.KEY_NUM4:
                if (state == States.ACTIVE && round && !GameSession.getInstance().inputLocked) {
                    dirty4[4] = false;
                    boolArrayTwo[4] = true;
                }
                break;

            case Canvas.KEY_NUM5:
                if (state == States.ACTIVE && round && !GameSession.getInstance().inputLocked) {
                    dirty4[5] = false;
                    boolArrayTwo[5] = true;
                }
                break;

            case Canvas.KEY_NUM6:
                if (state == States.ACTIVE && round && !GameSession.getInstance().inputLocked) {
                    dirty4[6] = false;
                    boolArrayTwo[6] = true;
                }
                break;

            case Canvas.KEY_NUM7:
                // Keys 0, 7, 9, star and pound skip the state check and are handled in any state.
                dirty4[7] = false;
                boolArrayTwo[7] = true;
                break;

            case Canvas.KEY_NUM8:
                if (state == States.ACTIVE && round && !GameSession.getInstance().inputLocked) {
                    dirty4[8] = false;
                    boolArrayTwo[8] = true;
                }
                break;

            case Canvas.KEY_NUM9:
                dirty4[9] = false;
                boolArrayTwo[9] = true;
                break;

            case Canvas.KEY_POUND:
                dirty4[11] = false;
                boolArrayTwo[11] = true;
                break;

            case Canvas.KEY_STAR:
                // Star maps to slot 10 and pound to slot 11.
                dirty4[10] = false;
                boolArrayTwo[10] = true;
                break;

            // These codes share slots with 2, 8, 6 and 4 but only clear the held flag, with no
            // released mark and no state check.
            case -38:
            case -1:
                dirty4[2] = false;
                break;

            case -39:
            case -2:
                dirty4[8] = false;
                break;

            case -4:
                dirty4[6] = false;
                break;

            // Codes -5 and 10 reach slot 5 without the state check that KEY_NUM5 has, and still
            // set the released mark.
            case -5:
            case 10:
                dirty4[5] = false;
                boolArrayTwo[5] = true;
                break;

            case -3:
                dirty4[4] = false;
                break;

            case -22:
            case -7:
                dirty4[13] = false;
                boolArrayTwo[13] = true;
                break;

            case -21:
            case -6:
                dirty4[12] = false;
                boolArrayTwo[12] = true;
                break;

            default:
                break;
        }
    }
}

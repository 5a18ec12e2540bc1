/*
 * Translates a key code into updates on two static flag arrays shared by every GameScreen: the
 * matching dirty4 slot is cleared and, for most codes, the same boolArrayTwo slot is set. Slots
 * run from 0 to 13, and counterFourteen is zeroed before any key is examined.
 */
package game;

import javax.microedition.lcdui.Image;

// Handles the per-key state flags that are updated when a key code arrives.
public final class GameScreen extends ScreenBase implements ObjectSink {

    public static boolean keyHeld;
    private static boolean[] boolArrayTwo;
    /**
     * updateKeyFlags indexes this up to 13, so it needs at least 14 entries or that method throws
     * ArrayIndexOutOfBoundsException.
     */
    public static boolean[] dirty4;
    private static Image logoImage;

    /**
     * Reset to 0 on every updateKeyFlags call, even for codes the switch ignores.
     */
    public static int counterFourteen;

    private int[] values;

    // Clears the flag in dirty4 and marks the slot in boolArrayTwo for the given key code;
    // the digit keys 1-6 and 8 only do so while keyHeld is set and the lastKey matches.
    protected final void updateKeyFlags(int keyCode) {
        counterFourteen = 0;
        switch(keyCode) {
        // Codes -1 to -4, -38 and -39 clear a dirty4 slot without setting boolArrayTwo. They reuse
        // slots 2, 4, 6 and 8, which the guarded digit keys 50, 52, 54 and 56 also use.
        case -39:
        case -2:
            dirty4[8] = false;
            return;
        case -38:
        case -1:
            dirty4[2] = false;
            return;
        case -22:
        case -7:
            dirty4[13] = false;
            boolArrayTwo[13] = true;
            return;
        case -21:
        case -6:
            dirty4[12] = false;
            boolArrayTwo[12] = true;
            return;
        // -5 and 10 land on slot 5, the same slot as digit 53, but unlike 53 they need no guard.
        case -5:
        case 10:
            dirty4[5] = false;
            boolArrayTwo[5] = true;
            return;
        case -4:
            dirty4[6] = false;
            return;
        case -3:
            dirty4[4] = false;
            return;
        case 35:
            dirty4[11] = false;
            boolArrayTwo[11] = true;
            return;
        case 42:
            dirty4[10] = false;
            boolArrayTwo[10] = true;
            return;
        case 48:
            dirty4[0] = false;
            boolArrayTwo[0] = true;
            return;
        case 49:
            // All three conditions must hold; for example, code 49 with keyHeld false leaves slot
            // 1 untouched, so the call changes only counterFourteen.
            if(lastKey == KeyState.pressedKey && keyHeld && !KeyRepeater.current().index) {
                dirty4[1] = false;
                boolArrayTwo[1] = true;
            }
            return;
        case 50:
            if(lastKey == KeyState.pressedKey && keyHeld && !KeyRepeater.current().index) {
                dirty4[2] = false;
                boolArrayTwo[2] = true;
            }
            return;
        case 51:
            if(lastKey == KeyState.pressedKey && keyHeld && !KeyRepeater.current().index) {
                dirty4[3] = false;
                boolArrayTwo[3] = true;
            }
            return;
        case 52:
            if(lastKey == KeyState.pressedKey && keyHeld && !KeyRepeater.current().index) {
                dirty4[4] = false;
                boolArrayTwo[4] = true;
            }
            return;
        case 53:
            if(lastKey == KeyState.pressedKey && keyHeld && !KeyRepeater.current().index) {
                dirty4[5] = false;
                boolArrayTwo[5] = true;
            }
            return;
        case 54:
            if(lastKey == KeyState.pressedKey && keyHeld && !KeyRepeater.current().index) {
                dirty4[6] = false;
                boolArrayTwo[6] = true;
            }
            return;
        // 55 and 57 update slots 7 and 9 with no guard, unlike the neighbouring digits.
        case 55:
            dirty4[7] = false;
            boolArrayTwo[7] = true;
            return;
        case 56:
            if(lastKey == KeyState.pressedKey && keyHeld && !KeyRepeater.current().index) {
                dirty4[8] = false;
                boolArrayTwo[8] = true;
            }
            return;
        case 57:
            dirty4[9] = false;
            boolArrayTwo[9] = true;
            return;
        default:
            return;
        }
    }
}

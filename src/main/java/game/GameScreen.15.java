/*
 * Translates a released key code into per-slot input flags: `pageId` clears the matching held flag
 * in `dirty4` and, for most codes, sets the same index in `boolArrayTwo` to mark a completed
 * release. Slots 0–9 follow the digit keys, 10 is star, 11 is pound, and 12 and 13 take the two
 * soft-key code pairs.
 */
package game;

import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink
{

    private static Image         logoImage;

    /**
     * One release flag per slot, 0 through 13, indexed the same way as `dirty4`; slots are set
     * here and never cleared in this class.
     */
    private static boolean[]    boolArrayTwo = new boolean[14];

    public static boolean           enabled;
    public static int           counterFourteen;
    public static boolean         dirty4[];

    private int[] values;

    // 按键释放：清除按下标志，多数按键同时记录一次释放
    @Override
    protected final void pageId(int paramInt)
    {
        // Every release, even of an unmapped code, resets this counter before the switch runs.
        counterFourteen = 0;
        switch (paramInt)
        {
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

            // Direction codes clear the held flags of the digit slots in a keypad cross (down 8,
            // up 2, left 4, right 6) but record no release.
            case -39:
            case -2:
                dirty4[8] = false;
                break;

            case -38:
            case -1:
                dirty4[2] = false;
                break;

            case -3:
                dirty4[4] = false;
                break;

            case -4:
                dirty4[6] = false;
                break;

            // Digits 1–6 and 8 change state only while `SpriteItem` equals `Config.EXPECTED`,
            // `enabled` is true and the current scene is not showing. For example, releasing '5'
            // (53) with `enabled` false leaves slot 5 untouched.
            case 56:
                if ( SpriteItem == Config.EXPECTED && enabled && !SceneManager.current().isShowing )
                {
                    dirty4[8] = false;
                    boolArrayTwo[8] = true;
                }
                break;

            case 57:
                dirty4[9] = false;
                boolArrayTwo[9] = true;
                break;

            // Fire and code 10 share slot 5 with digit '5', but without the gate above.
            case -5:
            case 10:
                dirty4[5] = false;
                boolArrayTwo[5] = true;
                break;

            case 42:
                dirty4[10] = false;
                boolArrayTwo[10] = true;
                break;

            case 35:
                dirty4[11] = false;
                boolArrayTwo[11] = true;
                break;

            case 48:
                dirty4[0] = false;
                boolArrayTwo[0] = true;
                break;

            case 49:
                if ( SpriteItem == Config.EXPECTED && enabled && !SceneManager.current().isShowing )
                {
                    dirty4[1] = false;
                    boolArrayTwo[1] = true;
                }
                break;

            case 50:
                if ( SpriteItem == Config.EXPECTED && enabled && !SceneManager.current().isShowing )
                {
                    dirty4[2] = false;
                    boolArrayTwo[2] = true;
                }
                break;

            case 51:
                if ( SpriteItem == Config.EXPECTED && enabled && !SceneManager.current().isShowing )
                {
                    dirty4[3] = false;
                    boolArrayTwo[3] = true;
                }
                break;

            case 52:
                if ( SpriteItem == Config.EXPECTED && enabled && !SceneManager.current().isShowing )
                {
                    dirty4[4] = false;
                    boolArrayTwo[4] = true;
                }
                break;

            case 53:
                if ( SpriteItem == Config.EXPECTED && enabled && !SceneManager.current().isShowing )
                {
                    dirty4[5] = false;
                    boolArrayTwo[5] = true;
                }
                break;

            case 54:
                if ( SpriteItem == Config.EXPECTED && enabled && !SceneManager.current().isShowing )
                {
                    dirty4[6] = false;
                    boolArrayTwo[6] = true;
                }
                break;

            case 55:
                dirty4[7] = false;
                boolArrayTwo[7] = true;
                break;

            // Unlisted codes change only `counterFourteen`.
            default:
                break;
        }
    }

}

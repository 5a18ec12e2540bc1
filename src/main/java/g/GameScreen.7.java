/*
 * Handles key releases for a screen: each released key code maps to a slot index, and the handler
 * clears that slot in dirty4 and, for most codes, sets the same slot in boolArrayTwo. Both arrays
 * are static, so every instance shares the same flags.
 */
package g;
import javax.microedition.lcdui.Image;

public final class GameScreen
    extends ScreenBase
    implements ObjectSink
{
	public static boolean GcTask;

	private static boolean[] boolArrayTwo;

	public static boolean[] dirty4;

	private static Image screenImage;

	public static int counterFourteen;

	private int[] sinkData;

	// Clears the pressed flag of the released key; keys 1-6 and 8 are only handled in the active state.
	protected final void GcReleaseTask(int keyCode)
	{

		// Reset on every release, including key codes that match no case below.
		counterFourteen = 0;

		switch (keyCode)
		{
			// Several codes share a slot: this pair and digit 8 all clear slot 8, and likewise
			// -38/-1 pair with digit 2, -3 with 4, -4 with 6, and -5/10 with 5.
			case -39:
			case -2:
				dirty4[8] = false;
				break;
			case -38:
			case -1:
				dirty4[2] = false;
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

			case -5:
			case 10:
				dirty4[5] = false;
				boolArrayTwo[5] = true;
				break;

			// Codes -1 to -4, -38 and -39 clear only dirty4 and leave boolArrayTwo untouched.
			case -4:
				dirty4[6] = false;
				break;

			case -3:
				dirty4[4] = false;
				break;

			case 35:
				dirty4[11] = false;
				boolArrayTwo[11] = true;
				break;

			case 42:
				dirty4[10] = false;
				boolArrayTwo[10] = true;
				break;

			case 48:
				dirty4[0] = false;
				boolArrayTwo[0] = true;
				break;

			case 49:
				// Besides the active state, GcTask must be true and the shared GameContext
				// unlocked; otherwise the release is ignored and the slot stays pressed.
				if (state == GameStates.ACTIVE && GcTask && !GameContext.getInstance().locked)
				{
					dirty4[1] = false;
					boolArrayTwo[1] = true;
				}
				break;

			case 50:
				if (state == GameStates.ACTIVE && GcTask && !GameContext.getInstance().locked)
				{
					dirty4[2] = false;
					boolArrayTwo[2] = true;
				}
				break;

			case 51:
				if (state == GameStates.ACTIVE && GcTask && !GameContext.getInstance().locked)
				{
					dirty4[3] = false;
					boolArrayTwo[3] = true;
				}
				break;

			case 52:
				if (state == GameStates.ACTIVE && GcTask && !GameContext.getInstance().locked)
				{
					dirty4[4] = false;
					boolArrayTwo[4] = true;
				}
				break;

			case 53:
				if (state == GameStates.ACTIVE && GcTask && !GameContext.getInstance().locked)
				{
					dirty4[5] = false;
					boolArrayTwo[5] = true;
				}
				break;

			case 54:
				if (state == GameStates.ACTIVE && GcTask && !GameContext.getInstance().locked)
				{
					dirty4[6] = false;
					boolArrayTwo[6] = true;
				}
				break;

			// Digits 0, 7 and 9, like star and pound, are handled in any state.
			case 55:
				dirty4[7] = false;
				boolArrayTwo[7] = true;
				break;

			case 56:
				if (state == GameStates.ACTIVE && GcTask && !GameContext.getInstance().locked)
				{
					dirty4[8] = false;
					boolArrayTwo[8] = true;
				}
				break;

			case 57:
				dirty4[9] = false;
				boolArrayTwo[9] = true;
				break;

			default:
				break;
		}
	}
}

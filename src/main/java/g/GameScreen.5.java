/*
 * Turns key presses into flags for the game. Each key records its time, and plain character codes
 * are kept in counterFourteen. The key then goes either to the current handler or to the active
 * menu. Without a handler, handleKey maps known key codes to a slot and sets that slot in both
 * dirty4 and tags. Several digit keys do this only while the game menu is shown, active is set and
 * the current pad is inactive, and some also need Menu.locked to be false.
 */
package g;

import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink{

	public static boolean frozen;
	public static boolean active;
	/**
	 * Indexed by the slots handleKey picks, 0 to 13, so it must hold at least 14 entries; each
	 * slot set here is set in dirty4 at the same time.
	 */
	public static boolean[] tags;
	public static boolean[] dirty4;
	private static Image  logoImage;
	/** Time of the last key event. */
	private static long startTime;
	/** Last plain key code (digit, letter, newline, backspace, carriage return or space). */
	public static int counterFourteen;
	private int[] values;

	/**
	 * n is a raw key code; ASCII '0' to '9' are 48 to 57, '*' is 42 and '#' is 35.
	 */
	protected final void handleKey(int n){
		startTime = System.currentTimeMillis();
		// digits, letters, newline, backspace, carriage return, space
		if(n >= 48 && n <= 57 || n >= 65 && n <= 122  ||  n == 10 || n == 8 || n == 13 || n == 32) counterFourteen = n;
		// When a handler exists it alone gets the key, and the stored character is reset to 0
		// after the handler returns.
		if( handler != null) {
			handler.onKey(n);
			counterFourteen = 0;
		}
		else {
			actMenu.onKey(n);
			// Codes can share a slot: -2 and -39 both set slot 8, and 56 also does when its checks
			// pass. The menu has already received the key before this switch runs.
			switch(n) {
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
			case 49:
				// Keys 49 and 51 skip the Menu.locked check that 50, 52, 53, 54 and 56 also need;
				// 48, 55 and 57 set their slots with no checks.
				if(actMenu == Menu.gameMenu && active && !Pad.current().active) {
					dirty4[1] = true;
					tags[1] = true;
				}
				return;
			case 50:
				if(actMenu == Menu.gameMenu && active && !Pad.current().active && !Menu.locked) {
					dirty4[2] = true;
					tags[2] = true;
				}
				return;
			case 51:
				if(actMenu == Menu.gameMenu && active && !Pad.current().active) {
					dirty4[3] = true;
					tags[3] = true;
				}
				return;
			case 52:
				if(actMenu == Menu.gameMenu && active && !Pad.current().active && !Menu.locked) {
					dirty4[4] = true;
					tags[4] = true;
				}
				return;
			case 53:
				if(actMenu == Menu.gameMenu && active && !Pad.current().active && !Menu.locked) {
					dirty4[5] = true;
					tags[5] = true;
				}
				return;
			case 54:
				if(actMenu == Menu.gameMenu && active && !Pad.current().active && !Menu.locked) {
					dirty4[6] = true;
					tags[6] = true;
				}
				return;
			case 55:
				dirty4[7] = true;
				tags[7] = true;
				return;
			case 56:
				if(actMenu == Menu.gameMenu && active && !Pad.current().active && !Menu.locked) {
					dirty4[8] = true;
					tags[8] = true;
				}
				return;
			case 57:
				dirty4[9] = true;
				tags[9] = true;
				return;
			default:
				break;
			}
		}
	}

} // class GameScreen

/*
 * Hit-tests a pointer point held in static fields against rectangles, opens yes/no and OK dialogs
 * through Settings.show, and resets shared image pools. Hit tests pass only while instance or
 * enabled2 is set; isInside shifts the point by RetryTask's scroll offsets, while inRange uses it
 * unshifted. Both dialog methods store dialog into activeDialog, which clearCache sets back to
 * null.
 */
package g;
import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink {
	public static boolean   attempt;
	public static boolean   pageId;
	public static boolean   listIndex;
	public static boolean   StringConstants;
	public static boolean   enabled;
	public static boolean   dirty3;
	public static boolean   ready;
	public static boolean   instance;
	public static boolean   enabled2;
	/**
	 * count and indexTable5 act as the pointer's x and y in both hit tests.
	 */
	public static int       count;
	public static int       indexTable5;
	public static int       screenHeight;
	public static int       counterNine;
	private static Image    logoImage;
	private        int[]    level;
	private        boolean  dirty2;

	public static boolean isInside(
		int cx, int cy, int cw, int ch) {
		// Bounds are inclusive, so with count 10 and scrollX 5 the cursor x is 15 and cx 12, cw 3
		// still matches.
		int cursorX  = count + RetryTask.scrollX;
		int cursorY2 = RetryTask.scrollY + indexTable5;
		return (instance || enabled2)
			&& cursorX >= cx
			&& cursorX <= cx + cw
			&& cursorY2 >= cy
			&& cursorY2 <= cy + ch;
	}

	public final void showDialog(String yesText, String noText,
			String question, String title) {
		// The yes button carries id 8881 and the question, the no button id 8882, and the middle
		// slot stays null.
		Settings
			.show(title,
				new ChannelConfig(yesText, this, 8881,
					question),
				(ChannelConfig) null,
				new ChannelConfig(noText, this, 8882, null));
		activeDialog = dialog;
	}

	// Decodes a string XOR-ed with a key that grows with the character position
	private static String unscramble(String s) {
		char[] ch = s.toCharArray();
		for (int i = 0; i < ch.length; i++)
			ch[i] ^= 118 + i * 25;
		return new String(ch);
	}

	public static void clearCache() {
		// All three pools are reset with the same value, 500.
		ImageCache.pool.reset(500);
		AssetBase.pool.reset(500);
		AssetBase.extraPool.reset(500);
		activeDialog = null;
	}

	public static void showMessage(String msg, int screenId) {
		Settings
			.show(msg, (ChannelConfig) null,
				new ChannelConfig(Texts.okText, listener, screenId, null,
					(screenHeight / 2) - 35, (counterNine
						- 50)),
				(ChannelConfig) null);
		activeDialog = dialog;
	}

	public static boolean inRange(int x, int y, int w, int h) {
		return (instance || enabled2)
			&& count >= x
			&& count <= x + w
			&& indexTable5 >= y
			&& indexTable5 <= y + h;
	}

	public final void markDirty() {
		// enabled is static and shared by every instance, while dirty2 marks only this one.
		enabled = false;
		dirty2 = true;
	}

}

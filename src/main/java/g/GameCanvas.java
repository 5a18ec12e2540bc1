/*
 * Runs the soft-key bar for a screen. update() handles left, center and right soft-key presses,
 * from key flags or pointer hits, and stops the matching key, or the menu's key while the menu
 * state is initialized. draw() resets translation and clip, paints the bar and, in debug builds,
 * session statistics. isHit() matches pointer releases against three boxes along the bottom edge
 * and stores the slot under the pointer in level. Layout sizes are static and shared by every
 * instance; the static initializer computes them, and onShow() makes this instance Sheet.owner,
 * which update() and isHit() read.
 */
package g;

import lib.Canvas;

public class GameCanvas {

	static {
		Static.regClass(44);
		cinitclone();
	};

	public SoftKey leftKey;
	public SoftKey centerKey;
	public SoftKey rightKey;

	public static int lineHeight;
	public static int softKeyWidth;
	public static int softKeyHeight;
	// Index of the soft key under the pointer: 0 left, 1 center, 2 right, -1 none.
	public static int level;

	public static void cinitclone() {
		GcTask.gcLevel(8);
		setupLayout();
	}

	public void update() {
		// Each branch clears its key flag and pointerPending so one press is handled once, and
		// sets level to -1 to drop the slot highlight.
		if (Sheet.keys[5] || isHit(Sheet.owner.centerKey)) {
			Sheet.keys[5] = false;
			level = -1;
			Sheet.pointerPending = false;
			if (centerKey != null) {
				centerKey.stop();
			}
		}

		if (Sheet.keys[12] || isHit(Sheet.owner.leftKey)) {
			Sheet.keys[12] = false;
			level = -1;
			Sheet.pointerPending = false;
			// While the menu state is initialized, the menu's holder takes the left slot instead
			// of this screen's leftKey.
			if (MenuScreen.getState().initialized) {
				if (MenuScreen.getState().holder != null)
					MenuScreen.getState().holder.stop();
			} else if (leftKey != null) {
				leftKey.stop();
			}
		}

		if (Sheet.keys[13] || isHit(Sheet.owner.rightKey)) {
			Sheet.keys[13] = false;
			level = -1;
			Sheet.pointerPending = false;
			if (MenuScreen.getState().initialized) {
				if (MenuScreen.getState().rightKey != null) {
					MenuScreen.getState().rightKey.stop();
					return;
				}
			} else if (rightKey != null) {
				rightKey.stop();
			}
		}
	}

	public void draw(Surface g) {
		// Undoes any translation left by earlier painting so the bar and text use screen
		// coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, Sheet.width, Sheet.height + 1);
		SoftKeyBar.paint(g);

		if (Config.debug) {
			if (Sheet.owner instanceof PlayCanvas && Tracker.session != null) {
				// Counts since the session start and elapsed seconds give a per-hour rate, guarded
				// against zero seconds: 30 in 600 s gives 30*3600/600 = 180.
				int i = Game.stats().count - Tracker.session.counterBase;
				int i1 = (int) ((System.currentTimeMillis() - Tracker.session.startTime) / 1000L);
				Fonts.main.drawString(g,
						new StringBuffer().append(unscramble("")).append(i).append(unscramble(""))
								.append(TextUtil.formatTime(i1)).append(unscramble("")).append(i1 > 0 ? i * 3600 / i1 : 0)
								.append(unscramble("")).toString(), 5, 170, 0, Fonts.textColor);
			}

			if (Sheet.owner instanceof PlayCanvas && Tracker.session != null) {
				long l;
				// Gain as a percentage of the current tier threshold, with long division then
				// /100: a gain of 500 against a threshold of 2000 gives 500*10000/2000 = 2500,
				// then 25.0.
				float f = (l = Game.stats().amount - Tracker.session.amountBase) * 10000L
						/ PlayCanvas.thresholds[Game.stats().tier] / 100.0F;
				int i = (int) ((System.currentTimeMillis() - Tracker.session.startTime) / 1000L);
				Fonts.main.drawString(g,
						new StringBuffer().append(unscramble("")).append(f).append(unscramble(""))
								.append(TextUtil.formatTime(i)).append(unscramble(""))
								.append(i > 0 ? l * 3600L / i * 10000L / PlayCanvas.thresholds[Game.stats().tier] / 100.0F : 0.0F)
								.append("").toString(), 5, 185, 0, Fonts.textColor);
			}

			if (Sheet.owner instanceof PlayCanvas) {
				Fonts.main.drawString(g,
						new StringBuffer().append(unscramble("")).append(Game.stats().points).append(unscramble(""))
								.append(Game.stats().total).append(unscramble("")).append(World.stage).toString(), 5,
						200, 0, Fonts.textColor);
			}

			if (Sheet.owner instanceof PlayCanvas) {
				Fonts.main.drawString(g,
						new StringBuffer().append(unscramble("")).append(World.stageNames[World.stage])
								.append(unscramble("")).append(World.wave).append(unscramble(""))
								.append(Tracker.describe(Tracker.mode)).toString(), 5, 215, 0, Fonts.textColor);
			}
		}

		// A dialog takes priority and shows only its right key, in the middle slot. Next comes the
		// menu. This screen's own keys show only with no popup and no busy loader.
		if (Dialogs.active != null)
			SoftKeyBar.draw(g, (SoftKey) null, Dialogs.active.rightKey, (SoftKey) null);
		else if (MenuScreen.getState().initialized)
			SoftKeyBar.draw(g, MenuScreen.getState().holder, MenuScreen.getState().centerKey,
					MenuScreen.getState().rightKey);
		else if (Sheet.popup == null && !Sheet.loader.busy)
			SoftKeyBar.draw(g, leftKey, centerKey, rightKey);
	}

	public static void updateBarHeight() {
		if (Sheet.largeUi) {
			// Large UI gets a taller bar; setupLayout() sets 22 instead.
			softKeyHeight = 26;
		} else {
			softKeyHeight = 24;
		}
	}

	public void onShow() {
		// Clears pending input so presses from the previous screen are not seen here, then lets
		// the old owner run c_() before this instance replaces it.
		Sheet.resetKeys();
		Sheet.clearEvents();
		if (Sheet.owner != null)
			Sheet.owner.c_();
		Sheet.owner = this;

		((Canvas) Shell.view).setFullScreenMode(true);
	}

	public void onHide() {
	}

	public void onKeyPressed(int i) {
	}

	public static void resetState() {
		lineHeight = 0;
		softKeyWidth = 0;
		softKeyHeight = 0;
		level = 0;
	}

	// Tells whether the pointer was released over the area of the given soft key.
	public static boolean isHit(SoftKey key) {
		if (key == null)
			return false;

		// A key with both edges set decides by its own check() and skips the fixed boxes.
		if (key.left != 0 && key.right != 0)
			return key.check();

		if (Sheet.popup != null) {
			// The center box is (width - softKeyWidth) >> 1 wide-centered: with width 240 and
			// softKeyWidth 70 it spans x 85 to 155. Every box is softKeyHeight + 10 tall, starting
			// 5 above the bar.
			if (Sheet.popup.centerKey != null && Sheet.pointerIn(Sheet.width - softKeyWidth >> 1,
					Sheet.height - softKeyHeight - 5, softKeyWidth, softKeyHeight + 10)) {
				level = 1;
				if (key == Sheet.popup.centerKey && Sheet.pointerReleased && Sheet.pointerPending)
					return true;
			}
			if (Sheet.popup.leftKey != null
					&& Sheet.pointerIn(0, Sheet.height - softKeyHeight - 5, softKeyWidth, softKeyHeight + 10)) {
				level = 0;
				if (key == Sheet.popup.leftKey && Sheet.pointerReleased && Sheet.pointerPending)
					return true;
			}
			if (Sheet.popup.rightKey != null && Sheet.pointerIn(Sheet.width - softKeyWidth,
					Sheet.height - softKeyHeight - 5, softKeyWidth, softKeyHeight + 10)) {
				level = 2;
				// In a popup, the right slot also accepts the menu state's right key.
				if ((key == Sheet.popup.rightKey || key == MenuScreen.getState().rightKey) && Sheet.pointerReleased
						&& Sheet.pointerPending)
					return true;
			}
		} else {
			if (key == Sheet.owner.leftKey
					&& Sheet.pointerIn(0, Sheet.height - softKeyHeight - 5, softKeyWidth, softKeyHeight + 10)) {
				level = 0;
				if (Sheet.pointerReleased && Sheet.pointerPending)
					return true;
			}
			if (key == Sheet.owner.rightKey && Sheet.pointerIn(Sheet.width - softKeyWidth,
					Sheet.height - softKeyHeight - 5, softKeyWidth, softKeyHeight + 10)) {
				level = 2;
				if (Sheet.pointerReleased && Sheet.pointerPending)
					return true;
			}
			// While a dialog is active, any key passed in matches the center box.
			if ((key == Sheet.owner.centerKey || Dialogs.active != null) && Sheet.pointerIn(
					Sheet.width - softKeyWidth >> 1, Sheet.height - softKeyHeight - 5, softKeyWidth,
					softKeyHeight + 10)) {
				level = 1;
				if (Sheet.pointerReleased && Sheet.pointerPending)
					return true;
			}
		}

		return false;
	}

	public static void setupLayout() {
		lineHeight = Fonts.small.getHeight() + 8;
		// The width scales with Surface.scale: a scale of 2 gives 140.
		softKeyWidth = 70 * Surface.scale;
		softKeyHeight = 22;
		level = -1;
	}

	private static String unscramble(String s) {
		// Each char is XORed with i * 15 + 52, where i is its position; applying the method twice
		// restores the input.
		char ac[] = s.toCharArray();

		for (int i = 0; i < ac.length; i++)
			ac[i] = (char) (ac[i] ^ i * 15 + 52);

		return new String(ac);
	}

	public void c_() {
	}

	public static void clears() {
		lineHeight = 0;
		softKeyWidth = 0;
		softKeyHeight = 0;
		level = 0;
	}

}

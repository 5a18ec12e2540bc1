/*
 * Rebuilds the screen's state each time refresh() runs: it resets the game, clears any overlay
 * message, picks a tick value and sizes and centres a panel to the screen. The buttons are built
 * only on the first refresh, and the item list is rebuilt every time. The current option is then
 * matched against the stored value, and a value is stored if none exists.
 */
package p;

public final class CycleTable extends GameCanvas implements ObjectSink {

	private int GRADE_I;
	private int GRADE_II;
	private int offsetX;
	private int offsetY;
	private int currentFocus = -1;

	private static String[] enabled;

	public static String labelA;
	public static String labelB;

	public static String labelC;

	@Override
	public final void refresh() {
		Overlay.height = Game.screenHeight;
		if (Game.state == 2) {
			Game.reset();
		}
		else {
			byte tick = Clock.tick;
			Game.reset();
		}

		super.refresh();

		if (Overlay.message != null) {
			Overlay.message = null;
		}

		// Tick becomes the current time in milliseconds modulo 9 (0 to 8), and 5 or 6 is replaced
		// by 4.
		if ((Clock.tick = (byte) (System.currentTimeMillis() % 9)) == 5
			|| Clock.tick == 6) {
			Clock.tick = 4;
		}

		Overlay.setVisible(true);
		Overlay.percent = 100;

		GRADE_I = 170;
		GRADE_II = 175;
		// narrow or short screens get a smaller panel
		if (Game.screenWidth == 128 || Game.screenHeight <= 208) {
			GRADE_I = 126;
			GRADE_II = 160;
		}

		// Centres the panel, e.g. a width of 240 with GRADE_I 170 gives 120 - 85 = 35.
		offsetX = Game.screenWidth / 2 - GRADE_I / 2;
		offsetY = Game.screenHeight / 2 - GRADE_II / 2;
		if (Game.screenHeight <= 250) {
			offsetY -= 10;
		}

		actionButton = new Button(Store.actionLabel, Game.handler, 8885, null);

		currentFocus = -1;

		if (!Game.touchMode) {
			currentFocus = 0;
		}

		if (Game.touchMode && Game.screenWidth >= 320) {
			actionButton.x = Game.screenWidth / 2 + 88;
		}

		// The second row reuses the first three buttons after the fourth button.
		if (firstButton == null) {

			firstButton = new Button(Game.touchMode ? "" : Store.buttonLabel, this, 1000, null);
			secondButton = new Button(Game.touchMode ? "" : Store.buttonLabel, this, 1001, null);
			thirdButton = new Button(Game.touchMode ? "" : Store.buttonLabel, this, 1002, null);
			fourthButton = new Button(Game.touchMode ? "" : Store.buttonLabel, this, 1003, null);
			buttonRows = new Button[][] { { firstButton, secondButton, thirdButton }, { fourthButton, firstButton, secondButton, thirdButton } };
		}

		// The list puts Store.extraItem first, making four entries, only when this condition
		// holds; otherwise it has three.
		if (labelA != null && !labelA.equals("") || !labelB.equals("")) {
			enabled = new String[] { Store.extraItem, Store.firstItem, Store.secondItem, Store.thirdItem };
		}
		else {
			enabled = new String[] { Store.firstItem, Store.secondItem, Store.thirdItem };
		}

		// Index 6 is the fallback when no option equals the stored value.
		Game.config.selected = Options.values[6];
		Options.weight = Options.weights[6];

		for (int i = 0; i < Options.values.length; i++) {
			if (Store.getValue(key("")) == Options.values[i]) {
				Game.config.selected = Options.values[i];
				Options.weight = Options.weights[i];
				break;
			}
		}
		// The stored value is written only when the key is absent, so an existing value is kept.
		if (Store.get(key("")) == null) {
			Store.put(key(""), storedValue());
		}
	}

}

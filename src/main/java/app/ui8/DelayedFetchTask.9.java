/*
 * Shows a two-option choice dialog. init sizes and centres the panel, picks a random hint and
 * builds the OK and back buttons. update moves the selection by key or pointer. Event 1000 saves
 * the choice to Strings, reloads it, applies settings and re-initialises the return screen. paint
 * draws the title box and one highlighted row per option, and reset advances the background
 * scroll.
 */
package app.ui8;

public final class DelayedFetchTask extends MenuScreen implements ObjectSink {

	private int width;
	private int height;
	private int x;
	private int y;
	/**
	 * Holds -1 when no row is selected, or 0 or 1 for the selected row.
	 */
	private int state;

	public DelayedFetchTask() {
		this.state = -1;
	}

	public final void update() {
		// any direction key flips between the two options
		if (GameScreen2.keys[2] || GameScreen2.keys[4] || GameScreen2.keys[6] || GameScreen2.keys[8]) {
			// A state of -1 becomes 0, so the first key press selects the top row.
			this.state = (this.state == 0 ? 1 : 0);
		}
		if (GameScreen2.pointerPressed && GameScreen2.pointerIn(this.x + 10, this.y + 45, this.width - 10, 70)) {
			if (GameScreen2.pointerReleased) {
				// The rows are 35 px apart and start at y+45, so a pointer at y+80 gives 35/35 =
				// 1. Because the hit area is 70 px tall, the result is only 0 or 1.
				this.state = (GameScreen2.pointerY - (this.y + 45)) / 35;
			}
			this.onEvent(1000, null);
		}
		super.update();
		// Clears the key flags only after the base update has run.
		GameScreen2.resetKeys();
	}

	@Override
	public final void onEvent(final int n, final Object o) {
		switch (n) {
			case 1000: {
				GameScreen2.overlay = null;
				// Any state other than 0, including -1, is saved as 1.
				final int choice = Strings.choice = this.state == 0 ? 0 : 1;
				Strings.put(decode(""), choice);
				Strings.store();
				Strings.reload();
				GameScreen2.applySettings();
				GameScreen2.returnScreen.init();
				break;
			}
			default:
				break;
		}
	}

	@Override
	public final void init() {
		Background.height = GameScreen2.height;
		if (GameScreen2.mode == 2) {
			GameScreen2.prepare();
		} else {
			final byte currentHint = Hints.current;
			GameScreen2.prepare();
		}
		super.init();
		if (Background.image != null) {
			Background.image = null;
		}
		// The time modulo 9 gives a hint from 0 to 8, and hints 5 and 6 are replaced by 4.
		if ((Hints.current = (byte) (int) (System.currentTimeMillis() % 9L)) == 5 || Hints.current == 6) {
			Hints.current = 4;
		}
		Background.setVisible(true);
		Background.scrollX = 100;
		this.width = 170;
		this.height = 175;
		// Screens 128 px wide or at most 208 px tall get the smaller 126x160 panel.
		if (GameScreen2.width == 128 || GameScreen2.height <= 208) {
			this.width = 126;
			this.height = 160;
		}
		// For example, a 240 px screen and a 170 px panel give x = 120 - 85 = 35.
		this.x = GameScreen2.width / 2 - this.width / 2;
		this.y = GameScreen2.height / 2 - this.height / 2;
		if (GameScreen2.height <= 250) {
			this.y -= 10;
		}
		this.okButton = new Button((GameScreen2.touchMode ? "" : Strings.okText), this, 1000, null);
		this.backButton = new Button(Strings.backText, GameScreen2.backListener, 8885, null);
		// In touch mode no row starts highlighted, while key mode starts on row 0.
		this.state = -1;
		if (!GameScreen2.touchMode) {
			this.state = 0;
		}
		if (GameScreen2.softButtons && GameScreen2.width >= 320) {
			this.okButton.x = GameScreen2.width / 2 - 35;
			this.backButton.x = GameScreen2.width / 2 + 88;
			this.okButton.y = this.backButton.y = GameScreen2.height - 26;
		}
	}

	@Override
	public final void paint(final Painter g) {
		g.setColor(0);
		g.fillRect(0, 0, GameScreen2.width, GameScreen2.height);
		GameScreen2.drawBackground(g);
		Panel.drawFrame(this.x, this.y, this.width, this.height, g);
		g.setColor(Panel.fillColor);
		g.fillRoundRect(GameScreen2.centerX - Fonts.titleFont.stringWidth(Strings.title) / 2 - 12, this.y + 7,
				Fonts.titleFont.stringWidth(Strings.title) + 22, 24, 6, 6);
		g.setColor(Panel.highlightColor);
		g.drawRoundRect(GameScreen2.centerX - Fonts.titleFont.stringWidth(Strings.title) / 2 - 12, this.y + 7,
				Fonts.titleFont.stringWidth(Strings.title) + 22, 24, 6, 6);
		Fonts.titleFont.draw(g, Strings.title, GameScreen2.centerX, this.y + 12, 2);
		final String[] options = Strings.options;
		final int top = this.y + 50;
		for (int i = 0; i < options.length; ++i) {
			g.setColor(Panel.fillColor);
			g.fillRect(this.x + 10, top + i * 35, this.width - 20, 28);
			g.setColor(5720393);
			g.drawRect(this.x + 10, top + i * 35, this.width - 20, 28);
			if (i == this.state) {
				g.setColor(Panel.highlightColor);
				g.fillRect(this.x + 10, top + i * 35, this.width - 20, 28);
				g.setColor(11053224);
				g.drawRect(this.x + 10, top + i * 35, this.width - 20, 28);
			}
			Fonts.itemFont.draw(g, options[i], this.x + this.width / 2, top + i * 35 + 8, 2);
		}
		super.paint(g);
		Panel.drawButtons(g, this.focus, this.okButton, this.backButton);
	}

	// XOR-decodes an obfuscated string
	private static String decode(final String s) {
		final char[] charArray = s.toCharArray();
		for (int i = 0; i < charArray.length; ++i) {
			final char[] array = charArray;
			final int n = i;
			// The XOR key grows by 15 per index, so index 2 uses 0x6F + 30.
			array[n] ^= 0x6F + i * 15;
		}
		return new String(charArray);
	}

	@Override
	public final void reset() {
		// The scroll wraps back to 100, so on a 240 px screen it runs from 100 up to 820.
		if (++Background.scrollX > GameScreen2.width * 3 + 100) {
			Background.scrollX = 100;
		}
		super.reset();
	}

}

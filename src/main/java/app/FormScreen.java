/*
 * Shows a profile form of seven input fields laid out one per 50-pixel row inside a scroll list
 * that holds eight caption rows. update() ticks the fields and makes selection follow the scroll
 * list. handleInput() moves selection and focus with keys 2 and 8 or by touch, and handleKey()
 * passes typed keys to the focused field. The left soft key calls put(1), which passes the seven
 * texts in order to ProfileStore.apply and returns to the play screen.
 */
package app;

public final class FormScreen extends GameCanvas implements ObjectSink {

	/**
	 * Set by the constructor and cleared by releaseInstance and clears; InputField.tick compares
	 * the current screen with it.
	 */
	public static FormScreen instance;

	private int panelX;

	private int panelY;

	private int panelWidth;

	private int panelHeight;

	private int slotWidth;

	private int slotX;

	/**
	 * Ranges over 0 to titles.length-1, so the eighth caption row can be selected even though it
	 * has no field; the scroll list can also set it to -1.
	 */
	private int selectedIndex;

	/**
	 * There are seven fields, while titles and initialTexts have eight entries; only the first
	 * seven of each feed the fields.
	 */
	private InputField[] slots = new InputField[7];

	private String[] titles = { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode("") };

	private String[] initialTexts = { decode(""), decode(""), decode(""), "", decode(""), decode(""), decode(""), "" };

	public ScrollList scrollList = new ScrollList();

	static {
		Static.regClass(51);
		cinitclone();
	}

	public FormScreen() {
		instance = this;
		// The panel is 200 pixels wide and centred, and each field is 40 pixels narrower and
		// centred as well.
		panelX = Game.centerX - 100;
		panelY = 10;
		panelWidth = 200;
		panelHeight = Game.screenHeight - 40;
		slotWidth = panelWidth - 40;
		slotX = Game.centerX - slotWidth / 2;
		for (int i = 0; i < slots.length; i++) {
			slots[i] = new InputField();
			slots[i].label = titles[i];
			slots[i].x = slotX;
			// Field i sits in scroll row i, and its caption is drawn 13 pixels above it.
			slots[i].y = (i + 1) * 50;
			slots[i].width = slotWidth;
			slots[i].height = GameCanvas.labelHeight + 2;
			slots[i].focused = false;
			slots[i].setMode(3);
			slots[i].setInput(initialTexts[i]);
			if (i == 0) {
				// The first slot starts focused.
				slots[i].focused = true;
			}
		}
		// Command id 1, with this screen as the sink, leads to put(1).
		leftKey = new SoftKey(Settings.title, this, 1, null);
	}

	public static void cinitclone() {
		Bootstrap.init(9);
		initStatics();
	}

	public final void drawFrame(Painter painter) {
		painter.setColor(0);
		painter.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
		Backdrop.draw(painter);
		Skin.drawPanel(panelX, panelY, panelWidth, panelHeight, painter);
		BitmapFont.font18.draw(painter, Settings.title, Game.centerX, panelY + 10, 2);
		// The layout is recomputed every frame for the full caption count at 50 pixels per row.
		scrollList.layout(titles.length, 50, panelX, panelY + 25, panelWidth, panelHeight - 25, true, 0);
		scrollList.clip(painter, panelX, panelY + 25, panelWidth, panelHeight - 25);
		for (int i = 0; i < titles.length; i++) {
			// The last caption is drawn with the highlight font.
			if (i != titles.length - 1) {
				BitmapFont.font1.draw(painter, titles[i], Game.centerX, (i + 1) * 50 - 13, 2);
			} else {
				BitmapFont.font2.draw(painter, titles[i], Game.centerX, (i + 1) * 50 - 13, 2);
			}
		}
		for (int i = 0; i < slots.length; i++) {
			slots[i].paint(painter);
		}
		super.drawFrame(painter);
	}

	public static void releaseInstance() {
		instance = null;
	}

	public final void update() {
		super.update();
		// The backdrop offset wraps back to 100 once it passes three screen widths plus 100.
		if (++Backdrop.offset > Game.screenWidth * 3 + 100) {
			Backdrop.offset = 100;
		}
		for (int i = 0; i < slots.length; i++) {
			slots[i].tick();
		}
		new ScanState();
		ScanState worker;
		// When the scroll list reports a result, the selection follows its position, narrowed to a
		// byte.
		if ((worker = scrollList.poll()).found || worker.done) {
			selectedIndex = (byte) worker.position;
		}
		scrollList.update();
		// A selection of -1 leaves every field unfocused.
		if (selectedIndex == -1) {
			for (int i = 0; i < slots.length; i++) {
				slots[i].focused = false;
			}
		}
	}

	public final void handleInput() {
		// Key 2 moves the selection up, key 8 moves it down; both wrap around.
		if (Game.keys[2]) {
			selectedIndex--;
			if (selectedIndex < 0) {
				selectedIndex = titles.length - 1;
			}
			scrollList.scrollTo(selectedIndex * scrollList.rowHeight);
		} else if (Game.keys[8]) {
			selectedIndex++;
			if (selectedIndex > titles.length - 1) {
				selectedIndex = 0;
			}
			scrollList.scrollTo(selectedIndex * scrollList.rowHeight);
		}
		if (Game.keys[2] || Game.keys[8]) {
			Game.clearKeys();
			for (int i = 0; i < slots.length; i++) {
				slots[i].focused = false;
			}
			// The eighth row has no field, so choosing it leaves nothing focused.
			if (selectedIndex < slots.length) {
				slots[selectedIndex].focused = true;
			}
			scrollList.scrollTo(selectedIndex * scrollList.rowHeight);
		}
		if (Game.hitTestRaw(panelX, panelY, panelWidth, panelHeight) && Game.pointerDown) {
			for (int i = 0; i < slots.length; i++) {
				// If several fields are hit, the last one wins. If none is hit, the old selection
				// stays and focus is reapplied to it.
				if (Game.hitTestRaw(slots[i].x, slots[i].y, slots[i].width, slots[i].height)) {
					selectedIndex = i;
				}
			}
			for (int i = 0; i < slots.length; i++) {
				slots[i].focused = i == selectedIndex;
			}
		}
		super.handleInput();
		// Keys are cleared after the base handling so that the same press is not seen again next
		// frame.
		Game.clearKeys();
	}

	public final void handleKey(int key) {
		super.handleKey(key);
		// Every focused field receives the key; the code above keeps at most one of them focused.
		for (int i = 0; i < slots.length; i++) {
			if (slots[i].focused) {
				slots[i].keyPressed(key);
			}
		}
	}

	public final void put(int what, Object o) {
		switch (what) {
		case 1:
			ProfileStore.getInstance().apply(slots[0].getText(), slots[1].getText(), slots[2].getText(),
					slots[3].getText(), slots[4].getText(), slots[5].getText(), slots[6].getText());
			InputDialog.visible = false;
			Game.playScreen.show();
			break;
		default:
			break;
		}
	}

	public static void initStatics() {
	}

	public final void hide() {
		super.hide();
		// Releases the scroll list when the screen is hidden.
		scrollList.dispose();
	}

	// Strings are stored XOR-masked with a position-dependent key.
	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			// Each char is XORed with 52 + 27·i.
			cs[i] ^= 52 + i * 27;
		}
		return new String(cs);
	}

	public static void clears() {
		instance = null;
	}

}

package app;

public final class FormScreen extends GameCanvas implements ObjectSink {

	public static FormScreen instance;

	private int index;

	private int pageId;

	private int listIndex;

	private int level;

	private int dirty2;

	private int dirty3;

	private int selectedIndex;

	private InputField[] slots = new InputField[7];

	private String[] titles = { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode("") };

	private String[] tags = { decode(""), decode(""), decode(""), "", decode(""), decode(""), decode(""), "" };

	public ScrollList timer = new ScrollList();

	static {
		Static.regClass(51);
		cinitclone();
	}

	public FormScreen() {
		instance = this;
		index = Game.centerX - 100;
		pageId = 10;
		listIndex = 200;
		level = Game.screenHeight - 40;
		dirty2 = listIndex - 40;
		dirty3 = Game.centerX - dirty2 / 2;
		for (int i = 0; i < slots.length; i++) {
			slots[i] = new InputField();
			slots[i].label = titles[i];
			slots[i].x = dirty3;
			slots[i].y = (i + 1) * 50;
			slots[i].width = dirty2;
			slots[i].height = GameCanvas.labelHeight + 2;
			slots[i].focused = false;
			slots[i].setMode(3);
			slots[i].setInput(tags[i]);
			if (i == 0) {
				// The first slot starts focused.
				slots[i].focused = true;
			}
		}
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
		Skin.drawPanel(index, pageId, listIndex, level, painter);
		BitmapFont.font18.draw(painter, Settings.title, Game.centerX, pageId + 10, 2);
		timer.layout(titles.length, 50, index, pageId + 25, listIndex, level - 25, true, 0);
		timer.clip(painter, index, pageId + 25, listIndex, level - 25);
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
		if (++Backdrop.offset > Game.screenWidth * 3 + 100) {
			Backdrop.offset = 100;
		}
		for (int i = 0; i < slots.length; i++) {
			slots[i].tick();
		}
		new ScanState();
		ScanState worker;
		if ((worker = timer.poll()).found || worker.done) {
			selectedIndex = (byte) worker.position;
		}
		timer.update();
		if (selectedIndex == -1) {
			for (int i = 0; i < slots.length; i++) {
				slots[i].focused = false;
			}
		}
	}

	public final void onResumeState() {
		// Key 2 moves the selection up, key 8 moves it down; both wrap around.
		if (Game.keys[2]) {
			selectedIndex--;
			if (selectedIndex < 0) {
				selectedIndex = titles.length;
			}
			timer.scrollTo(selectedIndex * timer.rowHeight);
		} else if (Game.keys[8]) {
			selectedIndex++;
			if (selectedIndex > titles.length) {
				selectedIndex = 0;
			}
			timer.scrollTo(selectedIndex * timer.rowHeight);
		}
		if (Game.keys[2] || Game.keys[8]) {
			Game.clearKeys();
			for (int i = 0; i < slots.length; i++) {
				slots[i].focused = false;
			}
			if (selectedIndex < slots.length) {
				slots[selectedIndex].focused = true;
			}
			timer.scrollTo(selectedIndex * timer.rowHeight);
		}
		if (Game.hitTestRaw(index, pageId, listIndex, level) && Game.pointerDown) {
			for (int i = 0; i < slots.length; i++) {
				if (Game.hitTestRaw(slots[i].x, slots[i].y, slots[i].width, slots[i].height)) {
					selectedIndex = i;
				}
			}
		}
		super.onResumeState();
		Game.clearKeys();
	}

	public final void handleKey(int key) {
		super.handleKey(key);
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
		timer.dispose();
	}

	// Strings are stored XOR-masked with a position-dependent key.
	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			cs[i] ^= 52 + i * 27;
		}
		return new String(cs);
	}

	public static void clears() {
		instance = null;
	}

}

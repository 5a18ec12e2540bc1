package game;

public final class DelayedFetchTask extends BaseScreen implements CommandHandler {

	public static DelayedFetchTask instance;

	private int index;

	private int pageId;

	private int listIndex;

	private int level;

	private int dirty2;

	private int dirty3;

	private int selectedIndex;

	private IndicatorSlot[] slots = new IndicatorSlot[7];

	private String[] titles = { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode("") };

	private String[] tags = { decode(""), decode(""), decode(""), "", decode(""), decode(""), decode(""), "" };

	public ScrollList timer = new ScrollList();

	static {
		Static.regClass(51);
		cinitclone();
	}

	public DelayedFetchTask() {
		instance = this;
		index = Screen.centerX - 100;
		pageId = 10;
		listIndex = 200;
		level = Screen.height - 40;
		dirty2 = listIndex - 40;
		dirty3 = Screen.centerX - dirty2 / 2;
		for (int i = 0; i < slots.length; i++) {
			slots[i] = new IndicatorSlot();
			slots[i].caption = titles[i];
			slots[i].x = dirty3;
			slots[i].y = (i + 1) * 50;
			slots[i].width = dirty2;
			slots[i].height = BaseScreen.lineHeight + 2;
			slots[i].focused = false;
			slots[i].setStyle(3);
			slots[i].setText(tags[i]);
			if (i == 0) {
				// The first slot starts focused.
				slots[i].focused = true;
			}
		}
		softKey = new SoftKey(Texts.title, this, 1, null);
	}

	public static void cinitclone() {
		Resources.load(9);
		initStatics();
	}

	@Override
	public final void paint(Gfx painter) {
		painter.setColor(0);
		painter.fillRect(0, 0, Screen.width, Screen.height);
		Screen.drawBackground(painter);
		Panel.draw(index, pageId, listIndex, level, painter);
		Fonts.title.drawString(painter, Texts.title, Screen.centerX, pageId + 10, 2);
		timer.layout(titles.length, 50, index, pageId + 25, listIndex, level - 25, true, 0);
		timer.clip(painter, index, pageId + 25, listIndex, level - 25);
		for (int i = 0; i < titles.length; i++) {
			// The last caption is drawn with the highlight font.
			if (i != titles.length - 1) {
				Fonts.normal.drawString(painter, titles[i], Screen.centerX, (i + 1) * 50 - 13, 2);
			} else {
				Fonts.highlight.drawString(painter, titles[i], Screen.centerX, (i + 1) * 50 - 13, 2);
			}
		}
		for (int i = 0; i < slots.length; i++) {
			slots[i].paint(painter);
		}
		super.paint(painter);
	}

	public static void releaseInstance() {
		instance = null;
	}

	@Override
	public final void reset() {
		super.reset();
		if (++Game.frame > Screen.width * 3 + 100) {
			Game.frame = 100;
		}
		for (int i = 0; i < slots.length; i++) {
			slots[i].reset();
		}
		new ScrollEvent();
		ScrollEvent worker;
		if ((worker = timer.poll()).dragged || worker.tapped) {
			selectedIndex = (byte) worker.index;
		}
		timer.update();
		if (selectedIndex == -1) {
			for (int i = 0; i < slots.length; i++) {
				slots[i].focused = false;
			}
		}
	}

	@Override
	public final void update() {
		// Key 2 moves the selection up, key 8 moves it down; both wrap around.
		if (Screen.keys[2]) {
			selectedIndex--;
			if (selectedIndex < 0) {
				selectedIndex = titles.length;
			}
			timer.scrollTo(selectedIndex * timer.rowHeight);
		} else if (Screen.keys[8]) {
			selectedIndex++;
			if (selectedIndex > titles.length) {
				selectedIndex = 0;
			}
			timer.scrollTo(selectedIndex * timer.rowHeight);
		}
		if (Screen.keys[2] || Screen.keys[8]) {
			Screen.clearKeys();
			for (int i = 0; i < slots.length; i++) {
				slots[i].focused = false;
			}
			if (selectedIndex < slots.length) {
				slots[selectedIndex].focused = true;
			}
			timer.scrollTo(selectedIndex * timer.rowHeight);
		}
		if (Screen.pointerIn(index, pageId, listIndex, level) && Screen.pointerDown) {
			for (int i = 0; i < slots.length; i++) {
				if (Screen.pointerIn(slots[i].x, slots[i].y, slots[i].width, slots[i].height)) {
					selectedIndex = i;
				}
			}
		}
		super.update();
		Screen.clearKeys();
	}

	@Override
	public final void keyPressed(int key) {
		super.keyPressed(key);
		for (int i = 0; i < slots.length; i++) {
			if (slots[i].focused) {
				slots[i].keyPressed(key);
			}
		}
	}

	@Override
	public final void onCommand(int what, Object o) {
		switch (what) {
		case 1:
			Options.getInstance().apply(slots[0].getValue(), slots[1].getValue(), slots[2].getValue(),
					slots[3].getValue(), slots[4].getValue(), slots[5].getValue(), slots[6].getValue());
			Screen.modal = false;
			Game.getInstance().goBack();
			break;
		default:
			break;
		}
	}

	public static void initStatics() {
	}

	@Override
	public final void dispose() {
		super.dispose();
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

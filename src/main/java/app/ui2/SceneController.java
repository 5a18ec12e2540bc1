/*
 * Drives a settings screen that shows a column of seven editable cells under eight drawn labels.
 * The constructor registers itself as the shared instance and lays the cells out around the screen
 * center. render paints the background, panel, list rows, labels and cells in that order. update
 * and tick move a single shared cursor from list events, keys 2 and 8, or a pointer press. select
 * passes keys only to cells showing the cursor, and message 1 saves all seven cell values before
 * calling back on the game.
 */
package app.ui2;

/** 功能场景 */
public final class SceneController extends Scene implements MessageHandler {
	public static SceneController sharedInstance;
	
	private int offsetX;
	private int cellSize;
	private int rowSpacing;
	private int colSpacing;
	private int borderWidth;
	private int lineCount;
	/**
	 * Index of the focused row. tick keeps it in 0..labels.length, and indexes of 7 or more match
	 * no cell. A layout event can set it to -1, which makes update hide every cursor marker.
	 */
	private int cursor;
	private Cell[] cells = new Cell[7];
	/**
	 * Has one entry more than cells, so the last label has no cell and is drawn in the accent
	 * font.
	 */
	private String[] labels = new String[]{ 
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode("")
	};
	private String[] hints = new String[]{ 
			decode(""),
			decode(""),
			decode(""),
			"",
			decode(""),
			decode(""),
			decode(""),
			""
	};
	public RowLayout layout = new RowLayout();
	
	static {
		Static.regClass(51);
		cinitclone();
	}
	
	public SceneController(){
		// 单例模式
		sharedInstance = this;
		
		this.offsetX = Screen.centerX - 100;
		this.cellSize = 10;
		this.rowSpacing = 200;
		this.colSpacing = Screen.height - 40;
		// With rowSpacing 200 this gives a cell width of 160. lineCount then starts each cell 80
		// left of centerX, so the cells sit centered.
		this.borderWidth = this.rowSpacing - 40;
		this.lineCount = Screen.centerX - this.borderWidth / 2;
		
		// 创建单元格
		int len = this.cells.length;
		for(int i = 0; i < len; i++) {
			this.cells[i] = new Cell();
			this.cells[i].label = this.labels[i];
			this.cells[i].x = this.lineCount;
			// Rows are 50 apart, giving y = 50, 100 … 350. render draws each label 13 above its
			// cell's y.
			this.cells[i].y = (i + 1) * 50;
			this.cells[i].width = this.borderWidth;
			this.cells[i].height = Scene.lineHeight + 2;
			this.cells[i].showCursor = false;
			this.cells[i].setLabelGravity(3);
			this.cells[i].setHint(this.hints[i]); 
			// 如果是首个键 就给定显示光标
			if(i == 0) {
				this.cells[i].showCursor = true;
			}
		}
		this.commandButton = new CommandButton(Strings.title, this, 1, null);
	}
	
	public static void cinitclone() {
		Loader.init(9);
		initStatics();
	}
	
	/** 绘制场景 */
	@Override public final void render(Painter painter) {
		// 背景绘制
		painter.setColor(0);
		painter.fillRect(0, 0, Screen.width, Screen.height);
		Screen.drawBackground(painter);
		Panels.draw(offsetX, cellSize, rowSpacing, colSpacing, painter);
		Fonts.large.drawString(painter, Strings.title, Screen.centerX, cellSize + 10, 2);
		// 行
		layout.configure(labels.length, 50, offsetX, cellSize + 25, rowSpacing, colSpacing - 25, true, 0);
		layout.render(painter, offsetX, cellSize + 25, rowSpacing, colSpacing - 25);
		// 最后一项使用另一种字体
		for(int i = 0; i < this.labels.length; i++) {
			if(i != this.labels.length - 1) {
				Fonts.normal.drawString(painter, this.labels[i], Screen.centerX, (i + 1) * 50 - 13, 2);
			} else {
				Fonts.accent.drawString(painter, this.labels[i], Screen.centerX, (i + 1) * 50 - 13, 2);
			}
		}
		for(int i = 0; i < this.cells.length; i++) {
			this.cells[i].render(painter);
		}
		super.render(painter);
	}
	
	@Override
	public final void update() {
		// 父类处理
		super.update();
		
		// Keeps the counter bounded: with a screen width of 240 it climbs to 820, then drops back
		// to 100.
		if(++Game.tickCount > Screen.width * 3 + 100) Game.tickCount = 100;
		
		// 刷新单元格
		for(int i = 0; i < this.cells.length; i++) {
			this.cells[i].update();
		}
		
		// 列表选中项同步到光标
		new LayoutEvent();
		LayoutEvent event;
		if((event = layout.poll()).pressed || event.released) {
			// The byte cast limits the stored index to -128..127.
			cursor = (byte) event.index;
		}
		layout.update();
		if(cursor == -1) {
			for(int i = 0; i < this.cells.length; i++) {
				this.cells[i].showCursor = false;
			}
		}
	}
	
	@Override public final void tick() {
		// 按键 2/8 上下移动光标
		if(Screen.keys[2]) {
			cursor--;
			// Wraps the cursor in both directions: stepping up from 0 gives 8, and stepping down
			// past 8 gives 0.
			if(cursor < 0) cursor = this.labels.length;
			layout.scrollTo(cursor * layout.itemHeight);
		}else if(Screen.keys[8]) {
			cursor++;
			if(cursor > this.labels.length) cursor = 0;
			layout.scrollTo(cursor * layout.itemHeight);
		}
		
		if(Screen.keys[2] || Screen.keys[8]) {
			// Clearing the keys here means one press moves the cursor only one step.
			Screen.clearKeys();
			for(int i = 0; i < this.cells.length; i++)
				this.cells[i].showCursor = false;
			// Cursor values 7 and 8 name rows with no cell, so no marker is shown for them.
			if(cursor < this.cells.length) {
				this.cells[cursor].showCursor = true;
			}
			layout.scrollTo(cursor * layout.itemHeight);
		}
		
		// 指针点中单元格时移动光标
		if(Screen.isPointerIn(offsetX, cellSize, rowSpacing, colSpacing) && Screen.pointerPressed) {
			for(int i = 0; i < this.cells.length; i++) {
				if(Screen.isPointerIn(this.cells[i].x, this.cells[i].y, this.cells[i].width, this.cells[i].height)) {
					// If cells overlap, the last matching cell wins. The showCursor flags are left
					// unchanged here.
					cursor = i;
				}
			}
		}
		
		// 父类刷新
		super.tick();
		Screen.clearKeys();
	}
	
	@Override
	public final void select(int index) {
		super.select(index);
		for(int i = 0; i < this.cells.length; i++) {
			// Only cells with a visible cursor receive the key, so normally just the focused one.
			if(this.cells[i].showCursor) this.cells[i].handleKey(index);
		}
	}
	
	public static void resetInstance() { 
		sharedInstance = null;
	}
	
	@Override
	public final void reset() { 
		super.reset();
		layout.resetScroll();
	}
	
	public static void initStatics() {
	}
	
	@Override
	public final void handleMessage(int msg, Object obj) {
		switch(msg) {
		case 1:
			Settings.getInstance().save(
					cells[0].getValue(),
					cells[1].getValue(),
					cells[2].getValue(),
					cells[3].getValue(),
					cells[4].getValue(),
					cells[5].getValue(),
					cells[6].getValue());
			// Hides the background before leaving the scene after the save.
			Screen.showBackground = false;
			Game.getInstance().back();
			break;
		default:
			break;
		}
	}
	
	private static String decode(String code) {
		char[] s = code.toCharArray();
		for (int i = 0; i < s.length; i++)
			s[i] = (char) (s[i] ^ (52 + i * 27));
		return new String(s);
	}

	public static void clears()
	{
		sharedInstance = null;
	}
}

/*
 * Builds a settings menu screen: the constructor lays out seven MenuCell entries in a centered
 * column over a ScrollList, and paint draws the background, title, list, one label per row and
 * then the cells. tick advances the shared Game.scrollPos counter, ticks each cell and takes the
 * selected index from the scroller. setState moves the selection with keys 2 and 8 or a pointer
 * hit, and keyPressed forwards keys only to highlighted cells. Soft-button action 1 saves the
 * seven cell values to Settings, closes the menu and refreshes the game.
 */
package app.ui3;

public final class MenuPanel
        extends PanelBase
        implements Drawable {

    /**
     * Set by each constructor call; release and clears reset it to null.
     */
    public static MenuPanel instance;

    private int listX;
    private int listY;
    private int listWidth;
    private int listHeight;
    private int itemWidth;
    private int itemX;
    /**
     * Can hold -1 (from the scroller) up to labels.length, one past the last cell; only values
     * below cells.length map to a cell.
     */
    private int selectedIndex;
    /**
     * Seven cells against eight labels, so the last label is drawn but has no cell.
     */
    private MenuCell[] cells = new MenuCell[7];

    private String[] labels = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    private String[] values = {
            decode(""),
            decode(""),
            decode(""),
            "",
            decode(""),
            decode(""),
            decode(""),
            ""
    };

    public ScrollList scroller = new ScrollList();

    static {
        Static.regClass(51);
        cinitclone();
    }

    public MenuPanel() {
        instance = this;
        // With centerX 120 the list spans x 20 to 220, and items are 160 wide starting at x 40.
        this.listX = ScreenState.centerX - 100;
        this.listY = 10;
        this.listWidth = 200;
        this.listHeight = ScreenState.height - 40;
        this.itemWidth = this.listWidth - 40;
        this.itemX = ScreenState.centerX - this.itemWidth / 2;
        for (int i = 0; i < this.cells.length; i++) {
            this.cells[i] = new MenuCell();
            this.cells[i].owner = this.labels[i];
            this.cells[i].x = this.itemX;
            // Cells sit 50 pixels apart from y 50, matching the 50-pixel row height given to the
            // scroller in paint.
            this.cells[i].y = (i + 1) * 50;
            this.cells[i].w = this.itemWidth;
            this.cells[i].h = PanelBase.lineHeight + 2;
            this.cells[i].selected = false;
            this.cells[i].setMode(3);
            this.cells[i].setLabel(this.values[i]);
            if (i == 0) {
                this.cells[i].selected = true;
            }
        }
        // Passes action id 1, the case onAction treats as save.
        this.button = new SoftButton(Texts.title, this, 1, null);
    }

    public static void cinitclone() {
        Bootstrap.init(9);
        noop();
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, ScreenState.width, ScreenState.height);
        ScreenState.paintBackground(g);
        Fonts.title.drawString(g, Texts.title, ScreenState.centerX, this.listY + 10, 2);
        // Reconfigured each frame with eight 50-pixel rows, starting 25 pixels lower to leave room
        // for the title.
        this.scroller.setup(this.labels.length, 50, this.listX, this.listY + 25, this.listWidth, this.listHeight - 25, true, 0);
        this.scroller.paint(g, this.listX, this.listY + 25, this.listWidth, this.listHeight - 25);
        for (int i = 0; i < this.labels.length; i++) {
            if (i != this.labels.length - 1) {
                // Text sits 13 pixels above the row's lower edge, so row 0 is drawn at y 37.
                Fonts.item.drawString(g, this.labels[i], ScreenState.centerX, (i + 1) * 50 - 13, 2);
            } else {
                Fonts.lastItem.drawString(g, this.labels[i], ScreenState.centerX, (i + 1) * 50 - 13, 2);
            }
        }
        for (int i = 0; i < this.cells.length; i++) {
            this.cells[i].paint(g);
        }
        super.paint(g);
    }

    public static void release() {
        instance = null;
    }

    public final void tick() {
        super.tick();
        // Wraps back to 100 once past three screen widths plus 100; with width 240 that is after
        // 820.
        if (++Game.scrollPos > ScreenState.width * 3 + 100) {
            Game.scrollPos = 100;
        }
        for (int i = 0; i < this.cells.length; i++) {
            this.cells[i].tick();
        }
        new ScrollEvent();
        ScrollEvent event;
        if ((event = this.scroller.getState()).changed || event.pressed) {
            // The byte cast keeps only the low 8 bits of the scroller's index.
            this.selectedIndex = (byte) event.index;
        }
        this.scroller.update();
        // An index of -1 removes every cell highlight.
        if (this.selectedIndex == -1) {
            for (int i = 0; i < this.cells.length; i++) {
                this.cells[i].selected = false;
            }
        }
    }

    public final void setState() {
        int var3;
        if (ScreenState.keys[2]) {
            --this.selectedIndex;
            if (this.selectedIndex < 0) {
                // Wraps to labels.length, not the last cell, so moving up from 0 lands on 8, where
                // no cell is highlighted; moving down past 8 wraps to 0.
                this.selectedIndex = this.labels.length;
            }
            this.scroller.scrollTo(this.selectedIndex * this.scroller.itemHeight);
        } else if (ScreenState.keys[8]) {
            ++this.selectedIndex;
            if (this.selectedIndex > this.labels.length) {
                this.selectedIndex = 0;
            }
            this.scroller.scrollTo(this.selectedIndex * this.scroller.itemHeight);
        }
        if (ScreenState.keys[2] || ScreenState.keys[8]) {
            ScreenState.clearKeys();
            for (var3 = 0; var3 < this.cells.length; ++var3) {
                this.cells[var3].selected = false;
            }
            // Needed because the index can reach labels.length, which has no cell.
            if (this.selectedIndex < this.cells.length) {
                this.cells[this.selectedIndex].selected = true;
            }
            this.scroller.scrollTo(this.selectedIndex * this.scroller.itemHeight);
        }
        // Pointer selection only changes selectedIndex; cell highlights are left as they are.
        if (ScreenState.hit(this.listX, this.listY, this.listWidth, this.listHeight) && ScreenState.pointerDown) {
            for (var3 = 0; var3 < this.cells.length; ++var3) {
                if (ScreenState.hit(this.cells[var3].x, this.cells[var3].y, this.cells[var3].w, this.cells[var3].h)) {
                    // The loop does not stop at the first hit, so with overlapping cells the
                    // highest index wins.
                    this.selectedIndex = var3;
                }
            }
        }
        super.setState();
        // Cleared again after the base class call so no key state carries into the next frame.
        ScreenState.clearKeys();
    }

    public final void keyPressed(int key) {
        super.keyPressed(key);
        for (int i = 0; i < this.cells.length; i++) {
            if (this.cells[i].selected) {
                this.cells[i].onKey(key);
            }
        }
    }

    public final void onAction(int id, Object o) {
        switch (id) {
            case 1:
                // Values are passed in cell order 0 to 6.
                Settings.getInstance().save(this.cells[0].getValue(),
                        this.cells[1].getValue(),
                        this.cells[2].getValue(),
                        this.cells[3].getValue(),
                        this.cells[4].getValue(),
                        this.cells[5].getValue(),
                        this.cells[6].getValue());
                ScreenState.menuOpen = false;
                Game.getInstance().refresh();
                break;
            default:
                break;
        }
    }

    public static void noop() {
    }

    public final void update() {
        super.update();
        // Runs after the base update, so layout uses the state that update leaves.
        this.scroller.layout();
    }

    // XOR-decodes an embedded string
    private static String decode(String s) {
        char[] a = s.toCharArray();
        for (int i = 0; i < a.length; i++) {
            // Each character is XORed with 52 + 27 × i, so applying the routine twice restores the
            // input.
            a[i] ^= 52 + i * 27;
        }
        return new String(a);
    }

    public static void clears() {
        instance = null;
    }
}

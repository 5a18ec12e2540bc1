/*
 * Shows a seven-field setup form over a scrollable list of eight titles, moving focus between
 * fields with up/down keys or the pointer and turning the entered values into a new profile. The
 * constructor lays out the cells once, with only the first one enabled. Each frame, `update`
 * advances the cells and syncs `current` from the scroller; `refresh` handles navigation input.
 * `handle` with flag 1 passes all seven cell values to `Profile.create` and starts the game
 * session.
 */
package app.ui10;

public final class GridLayer extends BaseLayer implements Updatable {
 
    /**
     * Set by the constructor and cleared by `clearInstance` or `clears`.
     */
    public static GridLayer instance;
    private int startX;
    private int padding;
    private int cellWidth;
    private int cellHeight;
    private int offsetY;
    private int totalWidth;
    /**
     * Focused row, 0 to 7. Value 7 is the last title, which has no cell, so no field is enabled
     * there.
     */
    private int current;
    /**
     * One slot fewer than `titles`, so the last title is drawn as plain accent text.
     */
    private Cell[] cells = new Cell[7];
    private String[] titles = {
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString("")
    };
    private String[] labels = {
        decodeString(""),
        decodeString(""),
        decodeString(""),
        "",
        decodeString(""),
        decodeString(""),
        decodeString(""),
        ""
    };
    public Scroller pool = new Scroller();

    static {
        // Registers the class, then preloads assets and runs the no-op `load` through
        // `cinitclone`.
        Static.regClass(51);
        cinitclone();
    }

    public GridLayer() {
        instance = this;
        startX = GameCanvas.centerX - 100;
        padding = 10;
        cellWidth = 200;
        cellHeight = GameCanvas.height - 40;
        // Cell width is panel width minus 40, i.e. 160. `totalWidth` is `centerX - 80`, which
        // centres each cell on the screen.
        offsetY = cellWidth - 40;
        totalWidth = GameCanvas.centerX - offsetY / 2;
        for (int i = 0; i < cells.length; i++) {
            this.cells[i] = new Cell();
            this.cells[i].title = titles[i];
            this.cells[i].x = totalWidth;
            // Rows are 50 px apart, starting at y = 50, which matches the title baselines drawn 13
            // px higher in `paint`.
            this.cells[i].y = (i + 1) * 50;
            this.cells[i].width = offsetY;
            this.cells[i].height = BaseLayer.lineHeight + 2;
            this.cells[i].enabled = false;
            this.cells[i].setSize(3);
            this.cells[i].setLabel(labels[i]);
            if (i == 0) {
                this.cells[i].enabled = true;
            }
        }
        this.softKey = new SoftKey(Texts.screenTitle, this, 1, null);
    }

    public static void cinitclone() {
        Assets.preload(9);
        load();
    }

    @Override
    public final void paint(Painter bgParnter) {
        bgParnter.setColor(0x0);
        bgParnter.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        GameCanvas.drawBackground(bgParnter);
        Panels.drawPanel(startX, padding, cellWidth, cellHeight, bgParnter);
        Fonts.titleFont.drawString(bgParnter, Texts.screenTitle, GameCanvas.centerX, padding + 10, 2);
        // The scroller is set up again on every paint with 8 items of height 50, fitted below the
        // 25 px title band.
        pool.setup(titles.length, 50, startX, padding + 25, cellWidth, cellHeight - 25, true, 0);
        pool.paint(bgParnter, startX, padding + 25, cellWidth, cellHeight - 25);
        for (int i = 0; i < titles.length; i++) {
            if (i != titles.length - 1) {
                Fonts.labelFont.drawString(bgParnter, titles[i], GameCanvas.centerX, (i + 1) * 50 - 13, 2);
            } else {
                Fonts.accentFont.drawString(bgParnter, titles[i], GameCanvas.centerX, (i + 1) * 50 - 13, 2);
            }
        }
        for (int i = 0; i < cells.length; i++) {
            cells[i].paint(bgParnter);
        }
        super.paint(bgParnter);
    }

    public static void clearInstance() {
        instance = null;
    }

    @Override
    public final void update() {
        super.update();
        // The shared tick counter wraps back to 100 instead of 0. For example, with a width of 240
        // it resets once it passes 820.
        if (++Game.tick > GameCanvas.width * 3 + 100) {
            Game.tick = 100;
        }
        for (int i = 0; i < cells.length; i++) {
            cells[i].update();
        }
        new ScrollState();
        ScrollState tempcell;
        if ((tempcell = pool.getState()).changed || tempcell.pressed) {
            // The byte cast keeps any index in the range -128 to 127. An index of -1 reaches the
            // check below and disables every field.
            current = (byte) tempcell.index;
        }
        pool.update();
        if (current == -1) {
            for (int i = 0; i < cells.length; i++) {
                cells[i].enabled = false;
            }
        }
    }

    @Override
    public final void refresh() {
        if (GameCanvas.keys[2]) {
            current--;
            if (current < 0) {
                // Moving up from the first row wraps to row 7, and moving down from row 7 wraps
                // back to 0.
                current = titles.length - 1;
            }
            pool.scrollTo(current * pool.itemHeight);
        } else if (GameCanvas.keys[8]) {
            current++;
            if (current > titles.length - 1) {
                current = 0;
            }
            pool.scrollTo(current * pool.itemHeight);
        }
        if (GameCanvas.keys[2] || GameCanvas.keys[8]) {
            GameCanvas.clearKeys();
            for (int i = 0; i < cells.length; i++) {
                cells[i].enabled = false;
            }
            // The bound check is needed because row 7 has no cell. Selecting it leaves every field
            // disabled.
            if (current < cells.length) {
                cells[current].enabled = true;
            }
            pool.scrollTo(current * pool.itemHeight);
        }
        if (GameCanvas.isPointerIn(startX, padding, cellWidth, cellHeight)) {
            if (GameCanvas.pointerPressed) {
                for (int i = 0; i < cells.length; i++) {
                    // A pointer press only moves `current` to the cell under it. The enabled flags
                    // are left as they were until the next key navigation.
                    if (GameCanvas.isPointerIn(cells[i].x, cells[i].y, cells[i].width, cells[i].height)) {
                        current = i;
                    }
                }
            }
        }
        super.refresh();
        GameCanvas.clearKeys();
    }

    @Override
    public final void select(int cellIndex) {
        super.select(cellIndex);
        for (int i = 0; i < cells.length; i++) {
            if (cells[i].enabled) {
                // Input is forwarded only to enabled cells, so at most the focused field receives
                // it.
                cells[i].select(cellIndex);
            }
        }
    }

    @Override
    public final void handle(int flags, Object n) {
        switch (flags) {
            case 1:
                // The argument order follows the cell order, so reordering `cells` changes which
                // value lands in which profile parameter.
                Profile.getInstance().create(cells[0].getValue(), cells[1].getValue(), cells[2].getValue(), cells[3].getValue(), cells[4].getValue(), cells[5].getValue(), cells[6].getValue());
                GameCanvas.inputActive = false;
                Game.getSession().begin();
                break;
            default:
                break;
        }
    }

    public static void load() {
    }

    @Override
    public void onEnter() {
        super.onEnter();
        this.pool.reset();
    }

    // Strings are stored XOR-masked with a position-dependent key.
    private static String decodeString(String input) {
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key for each character is `52 + 27 * i`. XOR with the same key reverses the
            // mask.
            chars[i] = (char) (chars[i] ^ (52 + (i * 27)));
        }
        return new String(chars);
    }

    public static void clears() {
        instance = null;
    }
}

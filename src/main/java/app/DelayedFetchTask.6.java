/*
 * Shows a centred panel with a title and a list of option rows, one of them highlighted, and turns
 * the highlighted row into a stored setting. render must run before draw, update or tick, because
 * it sets the panel size and position and creates the two Painter buttons they use. In this class,
 * index and pageId serve as the panel's width and height, and count and level as its top-left
 * corner. update changes or confirms the selection through onMessage(1000), which writes
 * Options.option and re-renders the previous screen.
 */
package app;

public final class DelayedFetchTask
extends BaseTask
implements TaskListener {
    private int index;
    private int pageId;
    private int count;
    private int level;
    /**
     * -1 means no row is highlighted, because draw compares it with row indexes from 0 upward.
     */
    private int state = -1;

    public final void update() {
        if (scheduler.flags[2] || scheduler.flags[4] || scheduler.flags[6] || scheduler.flags[8]) {
            // This flips between rows 0 and 1, and a state of -1 becomes 0.
            this.state = this.state == 0 ? 1 : 0;
        }
        if (scheduler.isActive && scheduler.canStart(this.count + 10, this.level + 45, this.index - 10, 70)) {
            if (scheduler.isReady) {
                // Rows start at level+45 and repeat every 35 pixels. For example, with level=100
                // and pageCount=190, (190-145)/35 gives 1, the second row.
                this.state = (scheduler.pageCount - (this.level + 45)) / 35;
            }
            this.onMessage(1000, null);
        }
        super.update();
        scheduler.render();
    }

    public final void onMessage(int message, Object payload) {
        switch (message) {
            case 1000: {
                scheduler.pending = null;
                // Any state other than 0, including -1 or a row past the second, is stored as 1.
                int delay = Options.option = this.state == 0 ? 0 : 1;
                Options.setText(DelayedFetchTask.decodeText(""), delay);
                Options.reset();
                Options.clear();
                scheduler.refresh();
                scheduler.previous.render();
            }
        }
    }

    public final void render() {
        Screen.mode = scheduler.screenHeight;
        if (scheduler.phase == 2) {
            scheduler.showMenu();
        } else {
            byte b = Theme.variant;
            scheduler.showMenu();
        }
        super.render();
        if (Screen.overlay != null) {
            Screen.overlay = null;
        }
        // Picks a time-based variant; 5 and 6 fall back to 4
        if ((Theme.variant = (byte)(System.currentTimeMillis() % 9L)) == 5 || Theme.variant == 6) {
            Theme.variant = 4;
        }
        Screen.setVisible(true);
        Screen.timer = 100;
        // These defaults give a panel 170 wide and 175 tall. Small screens get 126 by 160 instead.
        this.index = 170;
        this.pageId = 175;
        if (scheduler.screenWidth == 128 || scheduler.screenHeight <= 208) {
            this.index = 126;
            this.pageId = 160;
        }
        // This centres the panel. For example, a screen width of 240 gives 120-85, so count is 35.
        this.count = scheduler.screenWidth / 2 - this.index / 2;
        this.level = scheduler.screenHeight / 2 - this.pageId / 2;
        if (scheduler.screenHeight <= 250) {
            this.level -= 10;
        }
        scheduler.label = new Painter(scheduler.isVisibleAll ? "" : Options.confirmText, this, 1000, null);
        scheduler.button = new Painter(Options.backText, scheduler.defaultListener, 8885, null);
        this.state = -1;
        // A row is preselected only when isVisibleAll is false, which is also when the label shows
        // Options.confirmText.
        if (!scheduler.isVisibleAll) {
            this.state = 0;
        }
        if (scheduler.buttonsEnabled && scheduler.screenWidth >= 320) {
            scheduler.label.x = scheduler.screenWidth / 2 - 35;
            scheduler.button.x = scheduler.screenWidth / 2 + 88;
            scheduler.label.y = scheduler.button.y = scheduler.screenHeight - 26;
        }
    }

    public final void draw(GameCanvas graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, scheduler.screenWidth, scheduler.screenHeight);
        scheduler.drawBackground(graphics);
        Widgets.drawPanel(this.count, this.level, this.index, this.pageId, graphics);
        graphics.setColor(Widgets.lineColor);
        graphics.fillRoundRect(scheduler.centerX - TextFont.titleFont.stringWidth(Options.title) / 2 - 12, this.level + 7, TextFont.titleFont.stringWidth(Options.title) + 22, 24, 6, 6);
        graphics.setColor(Widgets.highlightColor);
        graphics.drawRoundRect(scheduler.centerX - TextFont.titleFont.stringWidth(Options.title) / 2 - 12, this.level + 7, TextFont.titleFont.stringWidth(Options.title) + 22, 24, 6, 6);
        TextFont.titleFont.drawText(graphics, Options.title, scheduler.centerX, this.level + 12, 2);
        String[] lines = Options.lines;
        int n = this.level + 50;
        for (int i = 0; i < lines.length; ++i) {
            graphics.setColor(Widgets.lineColor);
            // Each row is 28 pixels tall and sits on a 35-pixel pitch, so a 7-pixel gap separates
            // consecutive rows.
            graphics.fillRect(this.count + 10, n + i * 35, this.index - 20, 28);
            graphics.setColor(5720393);
            graphics.drawRect(this.count + 10, n + i * 35, this.index - 20, 28);
            if (i == this.state) {
                graphics.setColor(Widgets.highlightColor);
                graphics.fillRect(this.count + 10, n + i * 35, this.index - 20, 28);
                graphics.setColor(11053224);
                graphics.drawRect(this.count + 10, n + i * 35, this.index - 20, 28);
            }
            TextFont.bodyFont.drawText(graphics, lines[i], this.count + this.index / 2, n + i * 35 + 8, 2);
        }
        super.draw(graphics);
        Widgets.drawButtons(graphics, scheduler.hint, scheduler.label, scheduler.button);
    }

    // Reverses the XOR masking applied to string literals
    private static String decodeText(String string) {
        char[] chars = string.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int j = i;
            // Addition binds tighter than XOR, so each char is XORed with 111+15*i. At i=2 that is
            // 141.
            chars[j] = (char)(chars[j] ^ 111 + i * 15);
        }
        return new String(chars);
    }

    public final void tick() {
        // The timer cycles from 100 up to screenWidth*3+100. With a width of 240 it resets to 100
        // once it passes 820.
        if (++Screen.timer > scheduler.screenWidth * 3 + 100) {
            Screen.timer = 100;
        }
        super.tick();
    }
}

/*
 * Shows a centred panel with a title and a list of choices from Settings.items, and turns the
 * picked row into a saved setting. draw lays out the panel and softkeys and resets selection,
 * update moves the selection by keys or pointer, render paints it, and handle applies the choice.
 * level is shared by all of these: -1 means no row is highlighted.
 */
package app.input;

public final class DelayedFetchTask extends BaseScreen implements TaskCallback {

    private int index;

    private int pageId;

    private int level = -1;
    private int listIndex;
    private int panelHeight;

    @Override
    public final void update() {
        if (GameScreen2.sx[2] || GameScreen2.sx[4] || GameScreen2.sx[6] || GameScreen2.sx[8]) {
            // Any of the four direction keys flips between rows 0 and 1; a level of -1 becomes 1.
            level = level == 0 ? 1 : 0;
        }
        // A touch inside the list area also confirms at once through action 1000, just as the OK
        // softkey does.
        if (GameScreen2.isReady && GameScreen2.checkState(index + 10, pageId + 45, listIndex - 10, 70)) {
            if (GameScreen2.isSelected) {
                // each list row is 35 pixels high, starting 45 below the panel top
                level = (GameScreen2.pointerY - (pageId + 45)) / 35;
            }
            handle(1000, null);
        }
        super.update();
        GameScreen2.updateLevel();
    }

    @Override
    public final void draw() {
        ScreenState.state = GameScreen2.screenHeight;
        if (GameScreen2.mode == 2) {
            GameScreen2.prepare();
        } else {
            byte previous = Theme.flag;
            GameScreen2.prepare();
        }
        super.draw();
        if (ScreenState.pending != null) {
            ScreenState.pending = null;
        }

        // Picks a pseudo-random theme value from the clock in the range 0 to 8, with 5 and 6
        // folded into 4; for example, a remainder of 5 becomes 4.
        if ((Theme.flag = (byte) (int) (System.currentTimeMillis() % 9L)) == 5 || Theme.flag == 6) {
            Theme.flag = 4;
        }


        ScreenState.setEnabled(true);
        ScreenState.timeout = 100;
        // listIndex holds the panel width and panelHeight its height; small screens get 126 by 160
        // instead of 170 by 175.
        listIndex = 170;
        panelHeight = 175;

        if (GameScreen2.screenWidth == 128 || GameScreen2.screenHeight <= 208) {

            listIndex = 126;
            panelHeight = 160;
        }

        // Centres the panel; on a 240 by 320 screen, index = 120 - 85 = 35 and pageId = 160 - 87 =
        // 73.
        index = GameScreen2.screenWidth / 2 - listIndex / 2;
        pageId = GameScreen2.screenHeight / 2 - panelHeight / 2;
        if (GameScreen2.screenHeight <= 250) {
            pageId -= 10;
        }


        // In touch mode the left softkey has no label, but it still sends action 1000 here. The
        // right softkey sends 8885 to the shared back handler.
        leftButton = new SoftButton(GameScreen2.touchMode ? "" : Settings.okLabel, this, 1000, null);
        rightButton = new SoftButton(Settings.backLabel, GameScreen2.backHandler, 8885, null);
        // Touch mode starts with no highlight; key mode starts on row 0.
        level = -1;

        if (!GameScreen2.touchMode) {
            level = 0;
        }
        if (GameScreen2.wideLayout && GameScreen2.screenWidth >= 320) {
            leftButton.x = GameScreen2.screenWidth / 2 - 35;
            rightButton.x = GameScreen2.screenWidth / 2 + 88;
            rightButton.y = leftButton.y = GameScreen2.screenHeight - 26;
        }
    }

    @Override
    public final void render(Painter painter) {
        painter.setColor(0);
        painter.fillRect(0, 0, GameScreen2.screenWidth, GameScreen2.screenHeight);
        GameScreen2.drawFrame(painter);
        Panel.drawBox(index, pageId, listIndex, panelHeight, painter);


        painter.setColor(Panel.fillColor);
        // The title pill is 22 pixels wider than the title text and starts 12 pixels left of the
        // text's start.
        painter.fillRoundRect(GameScreen2.centerX - Fonts.bold.stringWidth(Settings.title) / 2 - 12, pageId + 7, Fonts.bold.stringWidth(Settings.title) + 22, 24, 6, 6);
        painter.setColor(Panel.highlightColor);
        painter.drawRoundRect(GameScreen2.centerX - Fonts.bold.stringWidth(Settings.title) / 2 - 12, pageId + 7, Fonts.bold.stringWidth(Settings.title) + 22, 24, 6, 6);
        Fonts.bold.drawString(painter, Settings.title, GameScreen2.centerX, pageId + 12, 2);


        String[] items = Settings.items;
        int top = pageId + 50;
        for (int row = 0; row < items.length; row++) {
            painter.setColor(Panel.fillColor);
            // Each row is 28 pixels high on a 35-pixel pitch, which leaves a 7-pixel gap between
            // rows.
            painter.fillRect(index + 10, top + row * 35, listIndex - 20, 28);
            painter.setColor(5720393);
            painter.drawRect(index + 10, top + row * 35, listIndex - 20, 28);
            if (row == level) {
                painter.setColor(Panel.highlightColor);
                painter.fillRect(index + 10, top + row * 35, listIndex - 20, 28);
                painter.setColor(11053224);
                painter.drawRect(index + 10, top + row * 35, listIndex - 20, 28);
            }
            Fonts.regular.drawString(painter, items[row], index + listIndex / 2, top + row * 35 + 8, 2);
        }

        super.render(painter);
        Panel.drawSoftkeys(painter, centerButton, leftButton, rightButton);
    }

    // XOR-decodes a scrambled string
    private static String unscramble(String s) {
        char ac[] = s.toCharArray();
        for (int i = 0; i < ac.length; i++) {
            // Each character is XORed with 0x6f plus 15 times its position, so the same key never
            // repeats at neighbouring positions.
            ac[i] ^= 0x6f + i * 15;
        }

        return new String(ac);

    }

    @Override
    public final void handle(int actionId, Object arg) {
        switch (actionId) {
            case 1000: {
                GameScreen2.result = null;
                // Row 0 maps to choice 0, and any other level, including -1, maps to 1.
                int h = Settings.choice = level == 0 ? 0 : 1;
                Settings.load(unscramble(""), h);
                Settings.reset();
                Settings.flush();
                GameScreen2.clear();
                GameScreen2.screen.cancel();
            }

            break;
            default:
        }
    }

    @Override
    public final void tick() {
        // The counter wraps back to 100 once it passes three screen widths plus 100; on a 240-wide
        // screen that happens at 821.
        if (++ScreenState.timeout > GameScreen2.screenWidth * 3 + 100) {
            ScreenState.timeout = 100;
        }
        super.tick();
    }
}

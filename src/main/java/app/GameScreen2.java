/*
 * Shows a two-row choice panel over a scrolling backdrop and stores the picked row as the language
 * setting. show() sizes and centres the panel and builds the soft keys, update() scrolls the
 * backdrop each frame, drawFrame() paints the rows from Settings.options, and handleInput() moves
 * the selection by key or by tap. Confirming, by the left key or a release over the rows, reaches
 * put(1000), which saves the choice, reloads the settings and opens the start menu.
 */
package app;

/**
 * Option list screen: a titled panel with selectable rows and two soft keys.
 * Confirming stores the chosen row as a setting and returns to the parent screen.
 */
public final class GameScreen2 extends GameCanvas implements ObjectSink {

    private int panelWidth;
    private int panelHeight;
    private int panelX;
    private int panelY;
    /**
     * -1 means no row is picked; show() sets 0 on devices without a pointer, so only touch devices
     * start with nothing highlighted.
     */
    private int selectedIndex = -1;

    public final void handleInput() {
        if (Game.keys[2]) {
            // Each direction key toggles between the two rows: 0 goes to 1, and 1 or the starting
            // -1 goes to 0.
            selectedIndex = (selectedIndex == 0) ? 1 : 0;
        } else if (Game.keys[4]) {
            selectedIndex = (selectedIndex == 0) ? 1 : 0;
        } else if (Game.keys[6]) {
            selectedIndex = (selectedIndex == 0) ? 1 : 0;
        } else if (Game.keys[8]) {
            selectedIndex = (selectedIndex == 0) ? 1 : 0;
        }

        // A release over the option rows picks the row under the pointer and confirms it
        if (Game.pointerReleased && Game.hitTestRaw(panelX + 10, panelY + 45, panelWidth - 10, 70)) {
            if (Game.pointerTapped) {
                // The touch area starts at panelY + 45 and rows are 35 px apart, so a tap at
                // panelY + 80 gives 35 / 35 = 1, the second row; a release without a tap confirms
                // the row already picked.
                selectedIndex = (Game.pointerY - (panelY + 45)) / 35;
            }
            put(1000, null);
        }

        super.handleInput();
        // Keys are cleared only after the base handler has seen them, so a press is acted on once.
        Game.clearKeys();
    }

    public final void put(int i, Object obj) {
        switch (i) {
            case 1000:
                Game.activeDialog = null;
                // Any index but 0 stores 1, so a touch confirm with nothing picked (-1) also
                // chooses the second option.
                int selection = Settings.language = selectedIndex == 0 ? 0 : 1;
                Settings.setInt(decodeString("") + Settings.LANGUAGE, selection);
                // The value is written before Settings.load runs; then the dialog goes and the
                // start menu replaces this screen.
                Settings.load();
                Game.dismissDialog();
                Game.startMenu.show();
                break;
        }
    }

    public final void show() {
        Backdrop.height = Game.screenHeight;
        // Any open dialog is dismissed whatever the game state.
        if (Game.gameState == 2) {
            Game.dismissDialog();
        } else {
            Game.dismissDialog();
        }

        super.show();

        if (Backdrop.image != null) {
            Backdrop.image = null;
        }

        // Random scene variant; 5 and 6 are replaced by 4
        if ((Backdrop.theme = (byte)(System.currentTimeMillis() % 9L)) == 5 || Backdrop.theme == 6) {
            // The remainder of millis % 9 is 0 to 8, so theme 4 comes up for three of the nine
            // remainders.
            Backdrop.theme = 4;
        }
        Backdrop.setScrolling(true);
        Backdrop.offset = 100;
        panelWidth = 170;
        panelHeight = 175;

        // Calculate panel size
        if (Game.screenWidth == 128 || Game.screenHeight <= 208) {
            // Screens 128 px wide or at most 208 px tall get the smaller 126 x 160 panel instead
            // of 170 x 175.
            panelWidth = 126;
            panelHeight = 160;
        }

        // On a 240 x 320 screen the large panel lands at x = 120 - 85 = 35 and y = 160 - 87 = 73;
        // screens up to 250 px tall lift it 10 px more.
        panelX = Game.screenWidth / 2 - panelWidth / 2;
        panelY = Game.screenHeight / 2 - panelHeight / 2;
        if (Game.screenHeight <= 250) {
            panelY -= 10;
        }

        // The left key calls put(1000) on this screen and has no label on pointer devices; the
        // right key posts 8885 to the game.
        leftKey = new SoftKey(Game.hasPointer ? "" : Settings.okText, this, 1000, null);
        rightKey = new SoftKey(Settings.backText, Game.instance, 8885, null);
        selectedIndex = -1;

        if (!Game.hasPointer) {
            selectedIndex = 0;
        }

        // Wide screens move the soft keys towards the middle of the bottom edge
        if (Game.largeTouchScreen && Game.screenWidth >= 320) {
            // At 320 px wide this puts the keys at x 125 and 248, 26 px above the bottom edge.
            leftKey.x = Game.screenWidth / 2 - 35;
            rightKey.x = Game.screenWidth / 2 + 88;
            leftKey.y = rightKey.y = Game.screenHeight - 26;
        }
    }

    public final void drawFrame(Painter painter) {
        // Draw solid background
        painter.setColor(0);
        painter.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        Backdrop.draw(painter);
        Skin.drawPanel(panelX, panelY, panelWidth, panelHeight, painter);

        // Title plate
        painter.setColor(Skin.fillColor);
        // The plate is 22 px wider than the title and starts 12 px left of the text, so it sits
        // centred 1 px left of the title.
        painter.fillRoundRect(Game.centerX - BitmapFont.font18.getWidth(Settings.title) / 2 - 12, panelY + 7,
                         BitmapFont.font18.getWidth(Settings.title) + 22, 24, 6, 6);
        painter.setColor(Skin.accentColor);
        painter.drawRoundRect(Game.centerX - BitmapFont.font18.getWidth(Settings.title) / 2 - 12, panelY + 7,
                         BitmapFont.font18.getWidth(Settings.title) + 22, 24, 6, 6);
        BitmapFont.font18.draw(painter, Settings.title, Game.centerX, panelY + 12, 2);

        // Option rows; the selected one is highlighted
        String[] labels = Settings.options;
        // Drawn rows start at panelY + 50, 5 px below the top of the touch area, each 28 px tall
        // with 7 px gaps.
        int baseY = panelY + 50;
        for (int i = 0; i < labels.length; i++) {
            painter.setColor(Skin.fillColor);
            painter.fillRect(panelX + 10, baseY + i * 35, panelWidth - 20, 28);
            painter.setColor(0x574949);
            painter.drawRect(panelX + 10, baseY + i * 35, panelWidth - 20, 28);

            // The picked row is painted again in the accent colour over its plain fill; with index
            // -1 no row is.
            if (i == selectedIndex) {
                painter.setColor(Skin.accentColor);
                painter.fillRect(panelX + 10, baseY + i * 35, panelWidth - 20, 28);
                painter.setColor(0xA8A8A8);
                painter.drawRect(panelX + 10, baseY + i * 35, panelWidth - 20, 28);
            }

            BitmapFont.font1.draw(painter, labels[i], panelX + panelWidth / 2, baseY + i * 35 + 8, 2);
        }

        // Soft keys are drawn last so they stay above the panel.
        super.drawFrame(painter);
        Skin.drawSoftKeys(painter, centerKey, leftKey, rightKey);
    }

    // Reverses the XOR obfuscation of embedded strings
    private static String decodeString(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key rises by 15 per position from 0x6F, so position 1 uses 0x7E; the result is
            // cast back to char.
            chars[i] ^= (char)(0x6F + i * 15);
        }
        return new String(chars);
    }

    public final void update() {
        // The offset climbs one per frame and wraps to 100, the value show() sets; on a 240 px
        // wide screen the wrap comes after 820.
        if (++Backdrop.offset > Game.screenWidth * 3 + 100) {
            Backdrop.offset = 100;
        }
        super.update();
    }
}

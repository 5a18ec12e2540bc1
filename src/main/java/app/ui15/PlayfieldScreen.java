/*
 * Shows a centred panel with a title and a list of option rows, lets the player pick one of two
 * options by keys or pointer, and on confirmation stores the choice in Settings and starts the
 * game. draw() must run before update() and paint(), since it sets the panel geometry, the buttons
 * and the initial highlight. Both the pointer path in update() and the OK button send message 1000
 * to handleMessage(). tick() scrolls the backdrop that draw() enables.
 */
package app.ui15;

public final class PlayfieldScreen extends GameCanvas implements ObjectSink {

    private int panelWidth;
    private int panelHeight;
    private int panelX;
    private int panelY;
    /** Highlighted row of the option list, -1 when none is highlighted. */
    private int selection = -1;

    public final void update() {
        // any direction key switches between the two options
        if (Game.keys[2] || Game.keys[4] || Game.keys[6] || Game.keys[8]) {
            // From -1 (nothing highlighted) the first key press selects row 0.
            selection = selection == 0 ? 1 : 0;
        }
        // The hit area is two 35-pixel rows starting at panelY + 45; any press inside it confirms
        // at once, and only pointerSelect decides whether the row under the pointer is taken
        // first.
        if (Game.pointerPressed && Game.pointerIn(panelX + 10, panelY + 45, panelWidth - 10, 70)) {
            if (Game.pointerSelect) {
                // For example, a pointer at panelY + 80 gives 35 / 35 = row 1.
                selection = (Game.pointerY - (panelY + 45)) / 35;
            }

            handleMessage(1000, null);
        }
        super.update();
        Game.refresh();
    }

    /**
     * Only message 1000 does anything; it is what okButton sends, since draw() builds it with this
     * screen as target.
     */
    public final void handleMessage(int what, Object payload) {
        switch (what) {
            case 1000:
                Game.panel = null;

                // Row 0 maps to 0; row 1, and also -1 when nothing was chosen, map to 1.
                int i1 = Settings.option = selection == 0 ? 0 : 1;
                Settings.set(unscramble(""), i1);

                // The value is saved before it is applied and before the game starts.
                Settings.save();
                Settings.apply();
                Game.start();
                Game.nextScreen.draw();

                break;
            default:
                break;
        }
    }

    public final void draw() {
        Backdrop.height = Game.height;

        if (Game.state == 2) {
            Game.prepare();
        } else {
            byte b = Theme.variant;
            Game.prepare();
        }

        super.draw();

        if (Backdrop.cache != null)
            Backdrop.cache = null;

        // pick a random variant in 0..8, never 5 or 6
        if ((Theme.variant = (byte) (System.currentTimeMillis() % 9L)) == 5 || Theme.variant == 6)
            Theme.variant = 4;

        Backdrop.setEnabled(true);
        Backdrop.scroll = 100;

        // A 240-wide screen gives panelX = 120 - 85 = 35; small screens (128 wide or at most 208
        // tall) get a 126 by 160 panel instead.
        panelWidth = 170;
        panelHeight = 175;
        if (Game.width == 128 || Game.height <= 208) {
            panelWidth = 126;
            panelHeight = 160;
        }
        panelX = Game.width / 2 - panelWidth / 2;
        panelY = Game.height / 2 - panelHeight / 2;
        if (Game.height <= 250)
            panelY -= 10;

        okButton = new Button(Game.hideConfirm ? "" : Settings.okLabel, this, 1000, null);
        backButton = new Button(Settings.backLabel, Game.listener, 8885, null);
        // With hideConfirm set, no row starts highlighted.
        selection = -1;
        if (!Game.hideConfirm) {
            selection = 0;
        }

        // On wide touch screens both buttons sit 26 pixels above the bottom edge.
        if (Game.touchEnabled && Game.width >= 320) {
            okButton.x = Game.width / 2 - 35;
            backButton.x = Game.width / 2 + 88;
            okButton.y = backButton.y = Game.height - 26;
        }
    }

    public final void paint(Painter painter) {
        painter.setColor(0);
        painter.fillRect(0, 0, Game.width, Game.height);
        Game.drawBackground(painter);
        Skin.drawPanel(panelX, panelY, panelWidth, panelHeight, painter);

        // title plate centred on the screen
        painter.setColor(Skin.baseColor);
        painter.fillRoundRect(Game.centerX - Fonts.title.stringWidth(Settings.title) / 2 - 12, panelY + 7,
                Fonts.title.stringWidth(Settings.title) + 22, 24, 6, 6);
        painter.setColor(Skin.accentColor);
        painter.drawRoundRect(Game.centerX - Fonts.title.stringWidth(Settings.title) / 2 - 12, panelY + 7,
                Fonts.title.stringWidth(Settings.title) + 22, 24, 6, 6);
        Fonts.title.drawString(painter, Settings.title, Game.centerX, panelY + 12, 2);

        String[] items = Settings.items;
        int top = panelY + 50;
        // Rows are 28 pixels high on a 35-pixel pitch, and the selected row is filled again in the
        // accent colour.
        for (int i = 0; i < items.length; i++) {
            painter.setColor(Skin.baseColor);
            painter.fillRect(panelX + 10, top + i * 35, panelWidth - 20, 28);
            painter.setColor(5720393);
            painter.drawRect(panelX + 10, top + i * 35, panelWidth - 20, 28);
            if (i == selection) {
                painter.setColor(Skin.accentColor);
                painter.fillRect(panelX + 10, top + i * 35, panelWidth - 20, 28);
                painter.setColor(11053224);
                painter.drawRect(panelX + 10, top + i * 35, panelWidth - 20, 28);
            }
            Fonts.text.drawString(painter, items[i], panelX + panelWidth / 2, top + i * 35 + 8, 2);
        }

        super.paint(painter);
        Skin.drawButtons(painter, centerButton, okButton, backButton);
    }

    private static String unscramble(String s) {
        char[] ac = s.toCharArray();

        for (int i = 0; i < ac.length; i++)
            ac[i] ^= 111 + i * 15;

        return new String(ac);
    }

    public final void tick() {
        // On a 240-wide screen the scroll wraps back to 100 after passing 820.
        if (++Backdrop.scroll > Game.width * 3 + 100)
            Backdrop.scroll = 100;

        super.tick();
    }
}

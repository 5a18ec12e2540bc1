/*
 * A full-screen panel that lets the player pick one of the rows in Settings.labels and saves the
 * choice. The reset method sizes and centres the panel and soft buttons, update moves or sets the
 * highlighted row from keys or touch, and paint draws rows at positions derived from the same
 * layout fields. Confirming, through the title soft button or a touch on the list, sends message
 * 1000 to handleMessage, which stores the choice and resets the screens.
 */
package h;

public final class GameScreen2 extends GameCanvas implements ObjectSink {

    private int index;
    private int pageId;
    private int listIndex;
    private int slot;
    /**
     * Highlighted row; -1 means none highlighted.
     */
    private int level = -1;

    public final void update() {
        if (Screen.keys[2] || Screen.keys[4] || Screen.keys[6] || Screen.keys[8]) {
            // Any of keys 2, 4, 6 or 8 toggles between rows 0 and 1, and from -1 it lands on 0.
            level = (level == 0) ? 1 : 0;
        }
        if (Screen.pressed) {
            // The hit area is 70 pixels tall, enough for two 35-pixel rows.
            if (Screen.inRange(listIndex + 10, slot + 45, index - 10, 70)) {
                if (Screen.active) {
                    // For example, touchY equal to slot + 80 gives (35) / 35 = row 1.
                    level = (Screen.touchY - (slot + 45)) / 35;
                }

                handleMessage(1000, null);
            }
        }
        super.update();
        Screen.updateState();
    }

    public final void handleMessage(final int what, final Object arg) {
        switch (what) {
            case 1000:
                Screen.selected = null;
                // Row 0 stores 0; any other level, including -1, stores 1.
                final int n = Settings.selection = (level == 0) ? 0 : 1;
                Settings.setText(decode(""), n);
                Settings.clear();
                Settings.flush();
                Screen.reset();
                Screen.gameScreen.reset();
                break;
        }
    }

    public final void reset() {
        View.state = Screen.height;
        if (Screen.mode == 2) {
            Screen.resetMode();
        } else {
            final byte defaultMode = GameState.seed;
            Screen.resetMode();
        }
        super.reset();
        if (View.pending != null) {
            View.pending = null;
        }
        // The remainder gives 0 to 8; 5 and 6 are replaced by 4.
        if ((GameState.seed = (byte) (System.currentTimeMillis() % 9L)) == 5 || GameState.seed == 6) {
            GameState.seed = 4;
        }
        View.setVisible(true);
        View.frames = 100;
        index = 170;
        pageId = 175;
        // Small screens get a 126 by 160 panel instead of 170 by 175.
        if (Screen.width == 128 || Screen.height <= 208) {
            index = 126;
            pageId = 160;
        }
        // Centres the panel: on a 240 by 320 screen, listIndex = 120 - 85 = 35 and slot = 160 - 87
        // = 73.
        listIndex = Screen.width / 2 - index / 2;
        slot = Screen.height / 2 - pageId / 2;
        if (Screen.height <= 250) {
            slot -= 10;
        }
        // When Screen.ready is false, the title button shows Settings.label and row 0 starts
        // highlighted.
        title = new SoftButton(Screen.ready ? "" : Settings.label, this, 1000, null);
        body = new SoftButton(Settings.icon, Screen.frame, 8885, null);
        level = -1;
        if (!Screen.ready) {
            level = 0;
        }
        // On wide touch screens, both buttons are placed near the bottom centre instead of their
        // default spots.
        if (Screen.touchScreen && Screen.width >= 320) {
            title.x = Screen.width / 2 - 35;
            body.x = Screen.width / 2 + 88;
            title.y = body.y = Screen.height - 26;
        }
    }

    public final void paint(final Painter g) {
        g.setColor(0);
        g.fillRect(0, 0, Screen.width, Screen.height);
        Screen.drawBackground(g);
        Ui.drawPanel(listIndex, slot, index, pageId, g);
        g.setColor(Ui.fillColor);
        g.fillRoundRect(Screen.centerX - Fonts.bold.stringWidth(Settings.caption) / 2 - 12, slot + 7,
                Fonts.bold.stringWidth(Settings.caption) + 22, 24, 6, 6);
        g.setColor(Ui.highlightColor);
        g.drawRoundRect(Screen.centerX - Fonts.bold.stringWidth(Settings.caption) / 2 - 12, slot + 7,
                Fonts.bold.stringWidth(Settings.caption) + 22, 24, 6, 6);
        Fonts.bold.drawString(g, Settings.caption, Screen.centerX, slot + 12, 2);
        final String[] labels = Settings.labels;
        // Rows start 5 pixels below the touch area's top and are 28 pixels tall on a 35-pixel
        // pitch.
        int n = slot + 50;
        for (int i = 0; i < labels.length; ++i) {
            g.setColor(Ui.fillColor);
            g.fillRect(listIndex + 10, n + i * 35, index - 20, 28);
            g.setColor(5720393);
            g.drawRect(listIndex + 10, n + i * 35, index - 20, 28);
            if (i == level) {
                g.setColor(Ui.highlightColor);
                g.fillRect(listIndex + 10, n + i * 35, index - 20, 28);
                g.setColor(11053224);
                g.drawRect(listIndex + 10, n + i * 35, index - 20, 28);
            }
            View.font.drawString(g, labels[i], listIndex + index / 2, n + i * 35 + 8, 2);
        }
        super.paint(g);
        Ui.drawSoftKeys(g, menu, title, body);
    }

    // XOR-decodes an obfuscated string
    private static String decode(final String s) {
        final char[] value = s.toCharArray();
        for (int i = 0; i < value.length; ++i) {
            final char[] array = value;
            final int n = i;
            // The key for index i is 111 + 15 * i, so it is 111, then 126, and so on; applying the
            // same XOR again restores the input.
            array[n] ^= (char) (111 + i * 15);
        }
        return new String(value);
    }

    public final void tick() {
        // The counter wraps from Screen.width * 3 + 100 back to 100, the same value that reset
        // sets.
        if (++View.frames > Screen.width * 3 + 100) {
            View.frames = 100;
        }
        super.tick();
    }
}

/*
 * Runs a screen that lets the user pick one of the rows listed in Lang.texts, then applies the
 * choice. onEnter sizes and centers a box, positions the soft keys and sets the starting highlight
 * in level. update changes level from key flags or a touch, and a press inside the list area sends
 * message 1000 to handleMessage. That handler sets Lang.language from level, reloads text and
 * assets, and switches to the main menu.
 */
package app.ui12;

public final class DelayedFetchTask
extends GameScreen
implements Callback {

    private int index;
    private int pageId;
    private int listIndex;
    private int textSlot4;
    /**
     * Row index of the highlighted option; -1 means none, and paint then highlights no row.
     */
    private int level = -1;

    @Override
    public final void update() {
        // Any of these four flags flips the row between 0 and 1; from -1 the first flip gives 0.
        if (GameScreen2.flags[2] || GameScreen2.flags[4] || GameScreen2.flags[6] || GameScreen2.flags[8]) {
            this.level = this.level == 0 ? 1 : 0;
        }
        boolean curFlag = GameScreen2.pointerPressed;
        if (curFlag && GameScreen2.isInside(listIndex + 10, textSlot4 + 45, index - 10, 70)) {
            if (GameScreen2.isTouchFlag) {
                // Rows are 35 pixels apart, so a touch 40 pixels below textSlot4 + 45 gives 40 /
                // 35 = 1, the second row.
                level = (GameScreen2.touchY - (textSlot4 + 45)) / 35;
            }
            // level is set before this call, so the choice uses the touched row.
            this.handleMessage(1000, null);
        }
        super.update();
        GameScreen2.resetTimer();
    }

    @Override
    public final void handleMessage(int what, Object arg) {
        switch (what) {
            case 1000: {
                GameScreen2.reviewPopup = null;
                // Only level 0 maps to 0; both 1 and -1 give 1.
                int choice = Lang.language = this.level == 0 ? 0 : 1;
                Lang.showText(decode(""), choice);
                Lang.clearTexts();
                Lang.reloadAssets();
                GameScreen2.hideOverlay();
                GameScreen2.mainMenu.onEnter();
            }
        }
    }

    @Override
    public final void onEnter() {
        Background.areaHeight = GameScreen2.height;
        if (GameScreen2.mode == 2) {
            GameScreen2.playMusic();
        } else {
            byte v = Music.musicId;
            GameScreen2.playMusic();
        }
        super.onEnter();
        if (Background.dialog != null) {
            Background.dialog = null;
        }
        // The clock gives 0 to 8, and 5 or 6 is moved to 4, so those two ids never stay set.
        Music.musicId = (byte)(System.currentTimeMillis() % 9L);
        if (Music.musicId == 5 || Music.musicId == 6) {
            Music.musicId = 4;
        }
        Background.setVisible(true);
        Background.counter = 100;
        index = 170;
        pageId = 175;
        // Narrow or short screens get the smaller 126 by 160 box.
        if (GameScreen2.width == 128 || GameScreen2.height <= 208) {
            index = 126;
            pageId = 160;
        }
        // Centers the box; for example, width 240 gives 120 - 85 = 35.
        listIndex = GameScreen2.width / 2 - index / 2;
        textSlot4 = GameScreen2.height / 2 - pageId / 2;
        if (GameScreen2.height <= 250) {
            textSlot4 = textSlot4 - 10;
        }
        panel = new StringTable2(GameScreen2.ready ? "" : Lang.confirmText, this, 1000, null);
        panel2 = new StringTable2(Lang.label, GameScreen2.icon, 8885, null);
        level = -1;
        // When not ready, the confirm key is labeled and row 0 starts selected, so confirming
        // always has a choice.
        if (!GameScreen2.ready) {
            level = 0;
        }
        if (GameScreen2.count) {
            if (GameScreen2.width >= 320) {
                panel.x = GameScreen2.width / 2 - 35;
                panel2.x = GameScreen2.width / 2 + 88;
                panel.y = panel2.y = GameScreen2.height - 26;
            }
        }
    }

    @Override
    public final void paint(Painter g) {
        g.setColor(0);
        g.fillRect(0, 0, GameScreen2.width, GameScreen2.height);
        GameScreen2.drawFrame(g);
        Ui.drawBox(listIndex, textSlot4, index, pageId, g);
        g.setColor(Ui.panelColor);
        // The heading pill starts 12 pixels left of the centered text and is 22 pixels wider than
        // the text.
        g.fillRoundRect(GameScreen2.centerX - Fonts.titleFont.stringWidth(Lang.heading) / 2 - 12, textSlot4 + 7, Fonts.titleFont.stringWidth(Lang.heading) + 22, 24, 6, 6);
        g.setColor(Ui.accentColor);
        g.drawRoundRect(GameScreen2.centerX - Fonts.titleFont.stringWidth(Lang.heading) / 2 - 12, textSlot4 + 7, Fonts.titleFont.stringWidth(Lang.heading) + 22, 24, 6, 6);
        Fonts.titleFont.drawString(g, Lang.heading, GameScreen2.centerX, textSlot4 + 12, 2);
        String[] texts = Lang.texts;
        int top = textSlot4 + 50;
        for (int i = 0; i < texts.length; ++i) {
            g.setColor(Ui.panelColor);
            // Each row is 28 high on a 35-pixel pitch, starting at textSlot4 + 50.
            g.fillRect(listIndex + 10, top + i * 35, index - 20, 28);
            g.setColor(5720393);
            g.drawRect(listIndex + 10, top + i * 35, index - 20, 28);
            if (i == level) {
                g.setColor(Ui.accentColor);
                g.fillRect(listIndex + 10, top + i * 35, index - 20, 28);
                g.setColor(11053224);
                g.drawRect(listIndex + 10, top + i * 35, index - 20, 28);
            }
            Fonts.itemFont.drawString(g, texts[i], listIndex + index / 2, top + i * 35 + 8, 2);
        }
        super.paint(g);
        Ui.drawSoftKeys(g, caption, panel, panel2);
    }

    // Reverses the XOR obfuscation applied to embedded strings.
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] ^= 111 + i * 15;
        }
        return new String(cs);
    }

    @Override
    public final void resetFields() {
        // Wraps the counter back to 100; at width 240 it wraps once it passes 820.
        if (++Background.counter > GameScreen2.width * 3 + 100) {
            Background.counter = 100;
        }
        super.resetFields();
    }

}

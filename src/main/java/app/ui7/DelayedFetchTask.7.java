/*
 * Shows a centred two-choice menu box over an animated background and applies the chosen row when
 * it is confirmed. Keys or touch set the selected row in level. A confirm from touch or from the
 * label posts message 1000, and handleMessage turns the row into GameScreen.status and closes the
 * menu. reset must run before update or render, because it sets the box geometry and the labels
 * they use.
 */
package app.ui7;

public final class DelayedFetchTask extends MenuScreen implements ObjectSink {
    /**
     * index and offset are the box width and height; pageId and listIndex are its left and top,
     * centred on the canvas in reset.
     */
    private int index, pageId, listIndex, offset;
    /**
     * -1 means no row is selected.
     */
    private int level = -1;

    public final void update() {
        // Any of these four keys flips between rows 0 and 1. From -1 the first press selects row
        // 0.
        if (GameCanvas.keys[2] || GameCanvas.keys[4] || GameCanvas.keys[6] || GameCanvas.keys[8]) {
            level = level == 0 ? 1 : 0;
        }

        if (GameCanvas.isActive && GameCanvas.isPressed(pageId + 10, this.listIndex + 45, this.index - 10, 70)) {
            if (GameCanvas.isHeld) {
                // The row comes from the touch's offset below the list top, at 35 pixels per row.
                // For example, 40 pixels down gives row 1.
                level = (GameCanvas.touchY - (this.listIndex + 45)) / 35;
            }
            handleMessage(1000, null);
        }

        super.update();
        GameCanvas.refresh();
    }

    @Override
    public final void handleMessage(int msgType, Object arg) {
        switch (msgType) {
            case 1000: {
                GameCanvas.target = null;
                // Only row 0 gives status 0. Row 1 and an unselected -1 both give status 1.
                int appMode = GameScreen.status = level == 0 ? 0 : 1;
                GameScreen.setText(decode(""), appMode);
                GameScreen.clearAll();
                GameScreen.reset();
                GameCanvas.flush();
                GameCanvas.menu.close();
                break;
            }
        }
    }

    public final void reset() {
        GameScreen2.mode = GameCanvas.height;
        if (GameCanvas.count == 2) {
            GameCanvas.resetAll();
        } else {
            byte savedKind = Scene.kind;
            GameCanvas.resetAll();
        }
        super.reset();
        if (GameScreen2.target != null) {
            GameScreen2.target = null;
        }
        // The remainder is 0 to 8. Values 5 and 6 are folded into 4, so kind is never 5 or 6.
        Scene.kind = (byte) (System.currentTimeMillis() % 9);
        if (Scene.kind == 5 || Scene.kind == 6) {
            Scene.kind = 4;
        }
        GameScreen2.setVisible(true);
        GameScreen2.ticks = 100;
        index = 170;
        offset = 175;
        // Small screens get a 126x160 box in place of 170x175.
        boolean isLowScreen = GameCanvas.width == 128 || GameCanvas.height <= 208;
        if (isLowScreen) {
            index = 126;
            offset = 160;
        }
        // This centres the box. On a 240-wide canvas, pageId = 120 - 85 = 35.
        pageId = (GameCanvas.width / 2) - (index / 2);
        listIndex = (GameCanvas.height / 2) - (offset / 2);
        isLowScreen = GameCanvas.height <= 250;
        if (isLowScreen) {
            listIndex -= 10;
        }
        label = new Label(GameCanvas.ready ? "" : GameScreen.text1, this, 1000, null);
        panel = new Label(GameScreen.text3, GameCanvas.value, 8885, null);
        // The row is preselected only when the canvas is not ready.
        level = -1;
        if (!GameCanvas.ready) {
            level = 0;
        }
        boolean showLabel = GameCanvas.visible && GameCanvas.width >= 320;
        if (showLabel) {
            label.x = GameCanvas.width / 2 - 35;
            panel.x = GameCanvas.width / 2 + 88;
            label.y = panel.y = GameCanvas.height - 26;
        }
    }

    public final void advance() {
        // ticks cycles from 100 up to width*3+100, then wraps. At width 240, that limit is 820.
        if (++GameScreen2.ticks > (GameCanvas.width * 3 + 100)) {
            GameScreen2.ticks = 100;
        }
        super.advance();
    }

    public final void render(Painter g) {
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        GameScreen2.paint(g);
        Style.drawFrame(this.pageId, this.listIndex, this.index, this.offset, g);
        g.setColor(Style.fillColor);
        // The title pill is 22 pixels wider than the text and starts 12 pixels left of it, so it
        // pads 12 on the left and 10 on the right.
        g.fillRoundRect(GameCanvas.centerX - Fonts.title.stringWidth(GameScreen.title) / 2 - 12, this.listIndex + 7,
                Fonts.title.stringWidth(GameScreen.title) + 22, 24, 6, 6);
        g.setColor(Style.accentColor);
        g.drawRoundRect(GameCanvas.centerX - Fonts.title.stringWidth(GameScreen.title) / 2 - 12, this.listIndex + 7,
                Fonts.title.stringWidth(GameScreen.title) + 22, 24, 6, 6);
        Fonts.title.drawString(g, GameScreen.title, GameCanvas.centerX, this.listIndex + 12, 2);
        String[] lines = GameScreen.lines;
        int top = this.listIndex + 50;
        // Each row is 28 pixels tall on a 35-pixel pitch, starting 50 below the box top. The
        // selected row is filled again in the accent colour.
        for (int i = 0; i < lines.length; ++i) {
            g.setColor(Style.fillColor);
            g.fillRect(this.pageId + 10, top + i * 35, this.index - 20, 28);
            g.setColor(5720393);
            g.drawRect(this.pageId + 10, top + i * 35, this.index - 20, 28);
            if (i == level) {
                g.setColor(Style.accentColor);
                g.fillRect(this.pageId + 10, top + i * 35, this.index - 20, 28);
                g.setColor(11053224);
                g.drawRect(this.pageId + 10, top + i * 35, this.index - 20, 28);
            }
            Fonts.item.drawString(g, lines[i], this.pageId + this.index / 2, top + i * 35 + 8, 2);
        }
        super.render(g);
        Style.draw(g, caption, label, panel);
    }

    // Reverses the per-character XOR applied to embedded strings.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            // The XOR mask grows by 15 per position: 111, 126, 141, and so on.
            chars[i] = (char) (chars[i] ^ (111 + i * 15));
        }
        return new String(chars);
    }
}

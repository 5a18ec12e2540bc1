/*
 * Shows a centred panel with a title and one row per menu item, and lets the user pick one with
 * keys, a pointer or the left soft key. onEnter sizes and places the panel from the screen size,
 * builds the two soft-key buttons and resets the highlight. updateState moves the highlight each
 * frame and sends message 1000 to onMessage, which stores the choice in MenuScreen. drawFrame
 * paints the panel using the same count/cursor (x/y) and index/phase (width/height) fields, and
 * tick keeps ViewState.frames cycling.
 */
package app.ui;

public final class DelayedFetchTask extends TimedCanvasScreen implements Tickable {

    private int index;
    private int phase;
    private int count;
    private int cursor;
    /**
     * Highlighted row: -1 means none, 0 and 1 are the entries.
     */
    private int pending = -1;
    
    public final void updateState() {
        // The keys at indices 2, 4, 6 and 8 toggle between the two entries
        if(GameScreen2.dirty3[2] ||
           GameScreen2.dirty3[4] ||
           GameScreen2.dirty3[6] ||
           GameScreen2.dirty3[8] ) {
            // From -1 this goes to 0, because -1 is not 0.
            pending = pending == 0 ? 1 : 0;
        }
        if(GameScreen2.isLocked &&
           GameScreen2.checkRange(count + 10, cursor + 45, index - 10, 70) ) {
            // Rows sit 35 pixels apart, so a total 40 pixels below cursor + 45 gives 40 / 35 = 1,
            // the second row.
            if(GameScreen2.isReady) {
                // Map the pointer position to an entry row
                pending = (GameScreen2.total - (cursor + 45) ) / 35;
            }
            onMessage(1000, null);
        }
        super.updateState();
        GameScreen2.refreshState();
    }
    
    public final void onMessage(int param, Object obj) {
        switch(param) {
        case 1000:
            GameScreen2.pendingText = null;
            // Any pending value other than 0, including -1 when nothing was highlighted, selects
            // option 1.
            int j = MenuScreen.selectedOption = pending == 0 ? 0 : 1;
            MenuScreen.setText(decode(""), j);
            MenuScreen.clear();
            MenuScreen.reset();
            GameScreen2.update();
            GameScreen2.activeScreen.refresh();
            break;

        default:
            break;
        }
    }
    
    public final void onEnter() {
        ViewState.mode = GameScreen2.height;
        if(GameScreen2.inputMode == 2) {
            GameScreen2.dismissAll();
        } else {
            byte b = Scene.random;
            GameScreen2.dismissAll();
        }
        super.onEnter();
        if(ViewState.item != null) {
            ViewState.item = null;
        }
        // The remainder of the millisecond clock by 9 is 0 to 8; 5 and 6 become 4, so the stored
        // value is 0 to 4, 7 or 8.
        if((Scene.random = (byte)(int)(System.currentTimeMillis() % 9L) ) == 5 ||
           Scene.random == 6) {
            Scene.random = 4;
        }
        ViewState.setFullScreenMode(true);
        ViewState.frames = 100;
        index = 170;
        phase = 175;
        // Narrow or short screens get a smaller 126 by 160 panel in place of 170 by 175.
        if(GameScreen2.width == 128 || GameScreen2.height <= 208) {
            index = 126;
            phase = 160;
        }
        // Centres the panel; for a width of 240 and index 170, count is 120 - 85 = 35.
        count = GameScreen2.width / 2 - index / 2;
        cursor = GameScreen2.height / 2 - phase / 2;
        if(GameScreen2.height <= 250) {
            cursor -= 10;
        }
        // On touch screens the left button has an empty label. Either way it sends message 1000
        // back to onMessage here.
        leftButton = new Button(GameScreen2.touchScreen ? "" : MenuScreen.selectLabel,
                this, 1000, null);
        rightButton = new Button(MenuScreen.backLabel, GameScreen2.menuListener, 8885, null);
        pending = -1;
        // Key-driven devices start with the first row highlighted, so a select press always has a
        // target.
        if(!GameScreen2.touchScreen) {
            pending = 0;
        }
        if(GameScreen2.wideLayout && GameScreen2.width >= 320) {
            leftButton.x = GameScreen2.width / 2 - 35;
            rightButton.x = GameScreen2.width / 2 + 88;
            leftButton.y = rightButton.y = GameScreen2.height - 26;
        }
    }
    
    public final void drawFrame(Painter g) {
        g.setColor(0);
        g.fillRect(0, 0, GameScreen2.width, GameScreen2.height);
        GameScreen2.drawBackground(g);
        Skin.drawPanel(count, cursor, index, phase, g);
        g.setColor(Skin.panelColor);
        // The title pill starts 12 pixels left of the centred text and is 22 pixels wider than it.
        g.fillRoundRect(GameScreen2.centerX - Fonts.titleFont.stringWidth(MenuScreen.title) / 2 - 12,
                cursor + 7, Fonts.titleFont.stringWidth(MenuScreen.title) + 22, 24, 6, 6);
        g.setColor(Skin.highlightColor);
        g.drawRoundRect(GameScreen2.centerX - Fonts.titleFont.stringWidth(MenuScreen.title) / 2 - 12,
                cursor + 7, Fonts.titleFont.stringWidth(MenuScreen.title) + 22, 24, 6, 6);
        Fonts.titleFont.drawString(g, MenuScreen.title, GameScreen2.centerX, cursor + 12, 2);
        String[] items = MenuScreen.menuItems;
        int top = cursor + 50;
        // Each row is 28 pixels tall with a 35-pixel pitch, leaving a 7-pixel gap. The highlighted
        // row is filled again over its normal fill.
        for(int i = 0; i < items.length; i++) {
            g.setColor(Skin.panelColor);
            g.fillRect(count + 10, top + i * 35, index - 20, 28);
            g.setColor(0x574949);
            g.drawRect(count + 10, top + i * 35, index - 20, 28);
            if(i == pending) {
                g.setColor(Skin.highlightColor);
                g.fillRect(count + 10, top + i * 35, index - 20, 28);
                g.setColor(0xa8a8a8);
                g.drawRect(count + 10, top + i * 35, index - 20, 28);
            }
            Fonts.menuFont.drawString(g, items[i], count + index / 2, top + i * 35 + 8, 2);
        }
        super.drawFrame(g);
        Skin.drawSoftKeys(g, menuBar, leftButton, rightButton);
    }
    
    /**
     * XORs each character with a key that grows with its position.
     */
    private static String decode(String encoded) {
        char dec[] = encoded.toCharArray();
        for(int i = 0; i < dec.length; i++) {
            // XOR with the same key restores the input, so this one loop both encodes and decodes.
            dec[i] ^= (char)(0x6f + i * 0xf);
        }
        return new String(dec);
    }
    
    public final void tick() {
        // Counts up from 100 and wraps back to 100; at a width of 240 it resets once it passes
        // 820.
        if(++ViewState.frames > GameScreen2.width * 3 + 100) {
            ViewState.frames = 100;
        }
        super.tick();
    }
}

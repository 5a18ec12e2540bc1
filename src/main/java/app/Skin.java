package app;

/**
 * The look of the screens: panels, the soft-key bar, the input fields and the background. The
 * game's art is not at hand, so these are drawn with plain shapes.
 */
public final class Skin {
    public static int buttonColor = 0x3a3a5a;
    public static int highlightColor = 0x6a6aa8;
    public static int fillColor = 0x2a2a40;
    public static int accentColor = 0x8a8ad0;

    // A panel's or a button's frame; the caller fills what is inside.
    public static void drawPanel(int x, int y, int w, int h, Painter painter) {
        painter.setColor(accentColor);
        // Every frame corner uses an 8 by 8 arc.
        painter.drawRoundRect(x, y, w, h, 8, 8);
        // A second outline 1 px inside makes a border 2 px thick.
        painter.drawRoundRect(x + 1, y + 1, w - 2, h - 2, 8, 8);
    }

    // A filled panel for the popups.
    public static void fillPanel(int x, int y, int w, int h, Painter painter) {
        painter.setColor(fillColor);
        painter.fillRoundRect(x, y, w, h, 8, 8);
        drawPanel(x, y, w, h, painter);
    }

    // The left, center and right keys in the bar, or at a key's own position.
    public static void drawSoftKeys(Painter painter, SoftKey left, SoftKey center, SoftKey right) {
        int w = GameCanvas.softkeyWidth;
        int h = GameCanvas.softkeyHeight;
        int y = Game.screenHeight - h;
        SoftKey[] keys = {left, center, right};
        // Bar slots: left edge, centred, right edge. With a 240 px screen and 60 px keys they are
        // 0, 90 and 180.
        int[] xs = {0, (Game.screenWidth - w) / 2, Game.screenWidth - w};
        for (int i = 0; i < 3; i++) {
            SoftKey key = keys[i];
            if (key == null) {
                continue;
            }
            // A key keeps its own position only when both x and y are non-zero; a key at x 0 or y
            // 0 falls back to its bar slot.
            int x = key.x != 0 && key.y != 0 ? key.x : xs[i];
            int top = key.x != 0 && key.y != 0 ? key.y : y;
            // touchedSoftKey is compared with slot index 0, 1 or 2.
            painter.setColor(i == GameCanvas.touchedSoftKey ? highlightColor : buttonColor);
            painter.fillRect(x, top, w, h);
            painter.setColor(accentColor);
            // In lcdui, drawRect covers width plus 1 pixels, so w-1 and h-1 keep the outline on
            // the fill.
            painter.drawRect(x, top, w - 1, h - 1);
            // The label is centred vertically; with h 20 and glyphs 12 high it starts 4 px below
            // top.
            BitmapFont.font1.draw(painter, key.label, x + w / 2, top + (h - BitmapFont.font1.getGlyphHeight()) / 2, 2);
        }
    }

    // Under every screen's soft keys: the bar's strip along the bottom.
    public static void paintBackground(Painter painter) {
        painter.setColor(fillColor);
        painter.fillRect(0, Game.screenHeight - GameCanvas.softkeyHeight, Game.screenWidth, GameCanvas.softkeyHeight);
    }

    // An input field's text, framed.
    public static void drawText(Painter painter, boolean focused, int x, int y, int w, int textX, int textY, String text) {
        // An input field is always the label height plus 2 px tall.
        drawField(painter, focused, x, y, w, GameCanvas.labelHeight + 2, textX, textY, text);
    }

    public static void drawField(Painter painter, boolean focused, int x, int y, int w, int h, int textX, int textY, String text) {
        painter.setColor(focused ? 0xffffff : 0xd0d0d0);
        painter.fillRect(x, y, w, h);
        painter.setColor(focused ? accentColor : 0x808080);
        painter.drawRect(x, y, w - 1, h - 1);
        BitmapFont.font4.draw(painter, text, textX, textY, 0);
    }
}

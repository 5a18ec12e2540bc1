package app;

/**
 * Toast: a short message over the screen, drawn on the top layer for three seconds or until
 * its key is pressed.
 */
public final class Notice implements ObjectSink {
    /**
     * The one toast on screen. A new show replaces it, and draw clears it once three seconds have
     * passed.
     */
    public static Notice active;
    public SoftKey button;
    private String[] lines;
    private int y;
    private long shownAt;

    // The text, its y offset from the top and the screen it shows over.
    public static void show(String text, int y, GameCanvas screen) {
        Notice notice = new Notice();
        // Wrapped to the screen width less 40. The panel is drawn 10 pixels in from each side, so
        // the text keeps 10 more pixels of padding.
        notice.lines = BitmapFont.font1.wrapLines(text, Game.screenWidth - 40);
        notice.y = y;
        notice.button = new SoftKey(Settings.okLabel, notice, 0, null);
        notice.shownAt = System.currentTimeMillis();
        active = notice;
    }

    public static void draw(Painter painter) {
        // Read once into a local, so a reset during the draw cannot null it partway through.
        Notice notice = active;
        if (notice == null) {
            return;
        }
        if (System.currentTimeMillis() - notice.shownAt > 3000L) {
            active = null;
            return;
        }
        // Each line takes the glyph height plus 2 pixels, with 5 above and below. Three lines of a
        // 10-pixel font need a 46-pixel panel.
        int lineHeight = BitmapFont.font1.getGlyphHeight() + 2;
        Skin.fillPanel(10, notice.y, Game.screenWidth - 20, notice.lines.length * lineHeight + 10, painter);
        for (int i = 0; i < notice.lines.length; i++) {
            BitmapFont.font1.draw(painter, notice.lines[i], Game.centerX, notice.y + 5 + i * lineHeight, 2);
        }
    }

    public static void reset() {
        active = null;
    }

    /**
     * Pressing the key dismisses the toast whatever the id.
     */
    public void put(int id, Object payload) {
        reset();
    }
}

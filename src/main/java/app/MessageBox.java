package app;

/**
 * The game's popup: a wrapped message in a panel with up to three keys. A popup without keys (the
 * loading popup) appears only after its timeout, so a short wait shows nothing.
 */
public class MessageBox {
    public SoftKey leftButton;
    public SoftKey centerButton;
    public SoftKey rightButton;
    public int timeout;
    public boolean shown;
    protected String[] lines;
    private long shownAt;

    public void show(String text, SoftKey left, SoftKey center, SoftKey right) {
        leftButton = left;
        centerButton = center;
        rightButton = right;
        // Text wraps 40 px narrower than the screen, inside a panel 30 px narrower starting at x
        // 15.
        lines = BitmapFont.font1.wrapLines(text, Game.screenWidth - 40);
        shownAt = System.currentTimeMillis();
    }

    // A two-button box: a title over its text.
    public static void text(String title, String text, SoftKey left, SoftKey right) {
        Game.dialog.show(title + "\n" + text, left, null, right);
        Game.activeDialog = Game.dialog;
    }

    public void draw(Painter painter) {
        // A popup without keys draws nothing for the first timeout ms after show. With a timeout
        // of 500, it stays hidden for half a second.
        if (leftButton == null && centerButton == null && rightButton == null
                && System.currentTimeMillis() - shownAt < timeout) {
            return;
        }
        int lineHeight = BitmapFont.font1.getGlyphHeight() + 2;
        // The height is the text plus 20 px of padding plus any content. Three lines of a 10 px
        // font give 3 * 12 + 20 = 56.
        int height = lines.length * lineHeight + 20 + contentHeight();
        int y = Game.centerY - height / 2;
        Skin.fillPanel(15, y, Game.screenWidth - 30, height, painter);
        for (int i = 0; i < lines.length; i++) {
            BitmapFont.font1.draw(painter, lines[i], Game.centerX, y + 10 + i * lineHeight, 2);
        }
        drawContent(painter, y + 10 + lines.length * lineHeight);
        Skin.drawSoftKeys(painter, leftButton, centerButton, rightButton);
    }

    // What a popup with more than a message draws below it, and its height
    protected void drawContent(Painter painter, int y) {
    }

    protected int contentHeight() {
        return 0;
    }

    // A tap on one of the keys fires it.
    public void process() {
        // The centre key is checked first, so at most one key fires per call.
        if (GameCanvas.isTapped(centerButton)) {
            fire(centerButton);
        } else if (GameCanvas.isTapped(leftButton)) {
            fire(leftButton);
        } else if (GameCanvas.isTapped(rightButton)) {
            fire(rightButton);
        }
    }

    // The soft keys and the fire key (5 or select) fire the popup's keys.
    public void onKey(int keyCode) {
        if (keyCode == -6 || keyCode == -21) {
            fire(leftButton);
        } else if (keyCode == -7 || keyCode == -22) {
            fire(rightButton);
        } else if (keyCode == -5 || keyCode == 10 || keyCode == 53) {
            fire(centerButton);
        }
    }

    protected void fire(SoftKey key) {
        if (key != null) {
            Game.pointerReleased = false;
            key.execute();
        }
    }
}

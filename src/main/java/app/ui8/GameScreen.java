package app.ui8;

import javax.microedition.lcdui.Image;

public final class GameScreen
        extends ScreenBase
        implements ObjectSink {

    private static Image logoImage;
    private int[] chunkSizes;

    private boolean loaded;
    // true when the pointer, shifted by the viewport offset, lies inside the rectangle
    public static boolean contains(int x, int y, int width, int height) {
        int currentX = count + Viewport.offsetX;
        int currentY = Viewport.offsetY + indexTable;
        // Both bounds are inclusive, so a rectangle of width 10 accepts 11 columns. Nothing
        // matches unless selected or enabled2 is set.
        return (selected || enabled2)
                && currentX >= x && currentX <= x + width
                && currentY >= y && currentY <= y + height;
    }

    // shows the popup with an 8881 and an 8882 button and remembers it as the shown one
    public final void showDialog(String aff, String main,
                                 String accept, String cancel) {
        popup.showAlert(cancel,
                new AlertButton(aff, this, 8881, accept),
                (AlertButton) null,
                new AlertButton(main, this, 8882, null));
        shownPopup = popup;
    }

    // undoes the position-dependent XOR applied to stored strings
    private static String unscramble(String s) {
        char[] buf = s.toCharArray();
        for (int i = 0; i < buf.length; i++) {
            // XOR with the same key restores the input, so this also scrambles. Keys grow 25 per
            // position (118, 143, 168, ...) and pass 255 from index 6; the char cast keeps the low
            // 16 bits.
            buf[i] = (char) (buf[i] ^ (118 + i * 25));
        }
        return new String(buf);
    }

    // passes 500 to the three timed objects and forgets the shown popup
    public static void release() {
        Scheduler.CacheTrimTask.rowCount(500);
        Effects.BaseCanvas.rowCount(500);
        Effects.Screen.rowCount(500);
        shownPopup = null;
    }

    // shows the popup with a single centred button carrying the given selection
    public static void showMessage(String text, int sel) {
        popup.showAlert(text, (AlertButton) null,
                new AlertButton(Labels.title,
                        listener,
                        sel, null, ((screenHeight / 2) - 35), (width - 50)),
                (AlertButton) null);
        shownPopup = popup;
    }

    // true when the pointer lies inside the rectangle
    public static boolean isInside(int x, int y, int width, int height) {
        // Unlike contains, no viewport offset is added, so this compares the raw pointer position.
        return (selected || enabled2)
                && count >= x && count <= x + width
                && indexTable >= y && indexTable <= y + height;
    }

    public final void reset() {
        // active is static, so this clears it for every instance.
        active = false;
        loaded = true;
    }
    public static boolean ready;
    public static boolean dirty2;
    public static boolean enabled;
    public static boolean visible;
    public static boolean active;
    public static boolean dirty3;
    public static boolean paused;
    public static boolean selected;
    public static boolean enabled2;
    public static int count;
    public static int indexTable;
    public static int screenHeight;
    public static int width;
}

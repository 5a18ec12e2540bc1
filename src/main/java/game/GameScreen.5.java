package game;
import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink {

    // ── Static state ──
    public static boolean loaded;
    public static boolean paused;
    public static boolean redraw;
    public static boolean sound;
    public static boolean hasFocus;
    public static boolean fullScreen;
    public static boolean active;
    public static boolean pointerPressed;  // read by hitTest
    public static boolean pointerHeld;     // read by hitTest
    public static int touchX;
    public static int touchY;
    public static int screenWidth;
    public static int screenHeight;

    private static Image logoImage;
    private int[] rowBuffer;
    private boolean ended;

    /**
     * Check whether the current touch point, shifted by the PollTask offset,
     * falls inside a rectangle.
     */
    public static boolean hitTest(int x, int y, int w, int h) {
        // The offset is added before the pressed check. Edges are inclusive, so x=10, w=20 accepts
        // columns 10 through 30.
        int tx = touchX + PollTask.touchX;
        int ty = PollTask.touchY + touchY;
        // Nothing is hit unless the pointer is pressed or held.
        if (!pointerPressed && !pointerHeld) return false;
        return tx >= x && tx <= x + w && ty >= y && ty <= y + h;
    }

    /** Shows a dialog with two buttons and makes it the active one. */
    public final void showText(String upper, String lower,
                                String bundleKey, String urlPath) {
        dialog.show(urlPath,
                new TextToken(upper, this, 8881, bundleKey),
                (TextToken) null,
                new TextToken(lower, this, 8882, null));
        activeDialog = dialog;
    }

    /** Reverses the per-character XOR applied to stored strings. */
    private static String decodeString(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // XOR is its own inverse, so the same pass also encodes. The key grows by 25 per
            // position (118, 143, 168…), and the compound assignment keeps only its low 16 bits.
            cs[i] ^= 118 + i * 25;
        }
        return new String(cs);
    }

    /** Restarts the dialog timers and clears the active dialog. */
    public static void dismissDialog() {
        Overlay.fadeTimer.start(500);
        Popup.openTimer.start(500);
        Popup.closeTimer.start(500);
        activeDialog = null;
    }

    /** Shows a message dialog with a single button placed near the bottom of the screen. */
    public static void showMessage(String text, int p1) {
        // The middle slot holds the only button. On a 240x320 screen it lands at (85, 270).
        dialog.show(text,
                (TextToken) null,
                new TextToken(Labels.okLabel, count, p1, null,
                        screenWidth / 2 - 35, screenHeight - 50),
                (TextToken) null);
        activeDialog = dialog;
    }

    /** Checks whether the unshifted touch point falls inside a rectangle. */
    public static boolean hitTestRaw(int x, int y, int w, int h) {
        // Same inclusive edges as hitTest, but with no PollTask offset.
        return (pointerPressed || pointerHeld)
                && touchX >= x && touchX <= x + w
                && touchY >= y && touchY <= y + h;
    }

    public final void resetState() {
        hasFocus = false;
        ended = true;
    }
}

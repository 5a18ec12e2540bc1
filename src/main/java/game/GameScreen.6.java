/*
 * Resets the world and caches, keeps a pointer position in shared static fields, and shows an
 * empty popup; setOffset stores the position and sets enabled2, and isInside reads that position
 * together with a view's scroll.
 */
package game;
import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink {
    public static boolean stringConstants;
    public static boolean dirty2;
    public static boolean dirty3;
    public static boolean ready;
    public static boolean enabled2;
    public static int count;
    public static int indexTable;
    private static Image imageCache;
    private int[] sinkValues;
    private boolean pendingReset;

    public final void loadResources() {
        pendingReset = false;
        ResourceCache.clear();
        // If any step throws, the remaining steps are skipped and the exception is only printed.
        try {
            SpriteStore.clearSprites();
            World.resetLayers();
            World.loadLogo();
            releaseStrings();
            Hud.clear();
            World.loadBackground(true);
            World.loadProgress = 100;
            byte selectedIndex = Settings.defaultBonus;
            World.objects.removeAllElements();
            World.overlays.removeAllElements();
            World.events.removeAllElements();
            World.messages.removeAllElements();
            SpriteStore.current = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Tests the pointer position, shifted by the view's scroll, against the given rectangle.
    public static boolean isInside(int x, int y, int width, int height, View view) {
        int screenX = count + view.scrollX;
        int screenY = view.scrollY + indexTable;
        // Bounds are inclusive: with x=10 and width=20, screenX from 10 to 30 passes; the result
        // is false unless ready or enabled2 is set.
        return (ready || enabled2) && screenX >= x && screenX <= x + width && screenY >= y && screenY <= y + height;
    }

    public static void releaseAssets() {
        Popup.duration = 500;
        // The popup has an empty label and no buttons, and lasts 500.
        Popup.show(makeLabel(""), (MenuButton) null, (MenuButton) null, (MenuButton) null);
        lastPopup = popup;
        Popup.visible = true;
    }

    protected final void setOffset(int dx, int dy) {
        ready = false;
        enabled2 = true;
        // Clearing ready, setting enabled2 and using -1 for the focus index all happen before the
        // position is stored.
        Menu.focusIndex = -1;
        count = dx;
        indexTable = dy;
    }
}

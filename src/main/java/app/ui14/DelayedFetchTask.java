/*
 * Holds shared static state for a screen: a point (index, rowCount), sizes (count, screenHeight)
 * and several flags. inRange and contains test that point against a rectangle, contains after
 * shifting it by the Viewport scroll offsets. showDialog and showMessage open alerts through
 * Dialogs.showAlert and then store sink in activeSink, which reset clears after emptying three
 * caches.
 */
package app.ui14;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask extends ScreenBase implements ObjectSink {
    public static int count;
    public static int rowCount;
    public static int index;
    private static Image logoImage;
    private int[] indexTable;
    private boolean dirty;
    public static boolean ready;
    public static boolean enabled;
    public static boolean enabled2;
    public static boolean visible;
    public static boolean enabledFlag;
    public static boolean dirty2;
    public static boolean dirty3;
    public static boolean pending;
    public static boolean active;
    public static int screenHeight;

    public final void clear() {
        // enabled is static, so this turns it off for every instance, while dirty is marked only
        // on this one.
        enabled = false;
        dirty = true;
    }

    // Same test as inRange, but with the point shifted by the viewport scroll offsets
    public static boolean contains(int xMin, int yMin, int w, int h) {
        int x = index + Viewport.scrollX;
        int y = Viewport.scrollY + rowCount;
        // Edges are inclusive: with index 10, scrollX 5, xMin 12 and w 4, x is 15 and passes
        // 12..16.
        return (ready || enabled2) && x >= xMin && x <= xMin + w && y >= yMin && y <= yMin + h;
    }

    // XOR each char with a key that depends on its position
    private static String decode(String input) {
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The int result narrows back to char; the key steps by 25 per position: 118, 143,
            // 168.
            chars[i] ^= (118 + i * 25);
        }
        return new String(chars);
    }

    public static void reset() {
        AssetBase.cache.clearAll(500);
        ImageCache.cache.clearAll(500);
        ImageCache.extraCache.clearAll(500);
        activeSink = null;
    }

    public final void showDialog(String title, String message, String okLabel, String yesLabel) {
        // Both tasks target this instance, with codes 8881 and 8882, so replies can be told apart.
        Dialogs.showAlert(yesLabel, new ClampedSelectTask(title, this, 8881, okLabel), (ClampedSelectTask) null, new ClampedSelectTask(message, this, 8882, null));
        activeSink = sink;
    }

    public static void showMessage(String label, int mode) {
        // With count 240 and screenHeight 320, the task gets 85 and 270.
        Dialogs.showAlert(label, (ClampedSelectTask) null, new ClampedSelectTask(Labels.text, messageStyle, mode, null, count / 2 - 35, screenHeight - 50), (ClampedSelectTask) null);
        activeSink = sink;
    }

    public static boolean inRange(int xMin, int yMin, int w, int h) {
        // If both ready and enabled2 are false, this returns false wherever the point is.
        return (ready || enabled2) && index >= xMin && index <= xMin + w && rowCount >= yMin && rowCount <= yMin + h;
    }
}

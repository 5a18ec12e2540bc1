/*
 * Queues a theme's text entries with AssetBase and times the loaded flag through a shared static
 * countdown.
 */
package j;
import javax.microedition.lcdui.Image;

public final class ImageCache extends ScreenBase implements ObjectSink {

    private static Image logoImage;
    
    public static boolean enabled;
    public static boolean pending;
    public static boolean dirty;
    public static boolean loaded;
    public static int remaining;
    private int[] pixels;
    
/**
 * The name and empty-key entries share colorValue and themeData, while the value entry takes
 * shadowColor and cache instead.
 */
public static void enqueue(String theme, int colorValue,
            Object themeData, int shadowColor, Object cache) {
        AssetBase.register(theme,
                new Entry(Kind.TEXT_NAME, textStyle, colorValue, themeData),
                new Entry("", textStyle, colorValue, themeData),
                new Entry(Kind.TEXT_VALUE, textStyle, shadowColor, cache));
        activeState = assetState;
    }

    // Counts down while loaded is set and clears it once the count runs out.
    public static void tick() {
        // The count drops before the test, so with remaining at 2 it takes three ticks (1, 0, then
        // -1) to clear loaded.
        if (ImageCache.loaded && --remaining < 0) {
            ImageCache.loaded = false;
        }
    }
}

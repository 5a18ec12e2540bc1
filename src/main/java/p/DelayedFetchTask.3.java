/*
 * Builds a named group of three ImageCache entries from the current level and passes it to
 * AssetBase, then marks the pending page as loaded.
 */
package p;
import javax.microedition.lcdui.Image;

public final class DelayedFetchTask extends ScreenBase implements ObjectSink {
    public static boolean active;
    public static boolean StringConstants;
    public static int imageCount;
    private static Image logoImage;
    private int[] spriteSheet;
    public static boolean dirty3;
    
    public static boolean index;
    
    public static void enqueue(String name, int firstId, Object firstData, int secondId, Object secondData)
    {
        // The middle entry reuses the first id and data, with an empty string in place of a
        // GameScreen image.
        AssetBase.enqueue(name, new ImageCache(GameScreen.logoImage, level, firstId, firstData),
                new ImageCache("", level, firstId, firstData),
                new ImageCache(GameScreen.secondImage, level, secondId, secondData));
        pageLoaded = pagePending;
    }
    /** Counts the timer down while the flag is set and clears the flag once it has run out. */
    public static void tick() {
    	  // Because of the pre-decrement, the flag clears on the tick that takes imageCount below
    	  // zero: starting at 2, the third tick clears it.
    	  if (StringConstants && --imageCount < 0) {
          	StringConstants = false;
          }
    }
}

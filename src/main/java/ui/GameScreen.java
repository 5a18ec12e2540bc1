/*
 * Screen that also acts as an ObjectSink; its static init configures AssetBase with the shared
 * image cache.
 */
package ui;
import javax.microedition.lcdui.Image;

public final class GameScreen
  extends ScreenBase
  implements ObjectSink
{
  public static boolean dirty3;
  public static int indexTable;
  private static Image logoImage;
  private int[] chunkSizes;
  
  public static void init()
  {
    AssetBase.cacheLimit = 500;
    // All three sources are null, so ImageCache.cache is the only input given.
    AssetBase.load(ImageCache.cache, (AssetSource) null, (AssetSource) null, (AssetSource) null);
    loaded = ready;
    AssetBase.dirty = true;
  }
  
}

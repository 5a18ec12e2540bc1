package game;
import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ScreenHandler {
    
    public static boolean initialized;
    
    public static int indexTable;
    
    private static Image logoImage;
    private int[] frameDelays;
    
    
    // Sets up the shared asset cache and marks it ready for use.
    public static void createCache() {
    	
    	AssetBase.cacheSize=500;
        AssetBase.configure(Streams.sink,(AssetCallback)null,(AssetCallback)null,(AssetCallback)null);
        currentAssets=defaultAssets;
        // Set last, so the cache is marked enabled only after sizing, configuration and default
        // assets are done.
        AssetBase.enabled=true;
        
    }

}

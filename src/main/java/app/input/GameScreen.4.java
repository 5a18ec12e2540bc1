package app.input;

import javax.microedition.lcdui.Image;

public final class GameScreen
        extends ScreenBase
        implements ObjectSink {
    private static Image  backgroundImage;
    private int[]         logoImage;

    public static boolean ready;
    public static int     indexTable;

    public static void   startLoading() {
        // Set before the load call so that call runs with a timeout of 500.
        AssetBase.timeout = 500;
        AssetBase.load( EffectRegistry.main, (LoadCallback) null, (LoadCallback) null, (LoadCallback) null );
        activeAssets = assetBase;
        // Raised only after activeAssets has been assigned.
        AssetBase.ready = true;
    }
}

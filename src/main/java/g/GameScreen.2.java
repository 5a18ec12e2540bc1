/*
 * Holds the display width, height and their halves in static fields, which stay zero until
 * initialize reads them from ImageCache.host and also creates the shared helper objects.
 */
package g;
import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink {
    public static boolean StringConstants;
    public static int counterNine;
    public static int ChannelConfig;
    public static int counterEleven;
    public static int screenHeight;
    private static Image frameImage;
    private int[] frameDelays;

    // Stores the display size and its halves, then creates the shared helper objects.
    public static void initialize() {
        GameScreen.counterNine = ImageCache.host.getWidth();
        GameScreen.ChannelConfig = ImageCache.host.getHeight();
        // Integer division truncates, so a width of 175 gives a center of 87.
        GameScreen.counterEleven = GameScreen.counterNine
                / 2;
        // Stores half the display height, not the full height, so 320 gives 160.
        GameScreen.screenHeight = GameScreen.ChannelConfig
                / 2;
        channelConfig = new ChannelConfig();
        timer = new Timer();
        cycleTable = new CycleTable();
        pageSize = new RenderSpec();
        cacheSize = new StateCache();
    }
}

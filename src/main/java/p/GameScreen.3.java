/*
 * Reads the canvas width and height into static fields, along with their integer halves, then
 * assigns new instances to the shared helper fields.
 */
package p;
import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements Inputsink {
    public static boolean enabled;
    public static int screenRight;
    public static int frpause;
    public static int ScreenWidth2;
    public static int frameCenterY;
    private static Image cachedImage;
    private int[] buffer;

    // Reads the screen size and creates the shared screen helpers.
    public static void initScreen() {
        screenRight = Midlet.canvas.getScreenWidth();
        frpause = Midlet.canvas.getScreenHeight();
        // Integer division truncates, so a width of 241 gives 120.
        ScreenWidth2 = screenRight
                / 2;
        frameCenterY = frpause
                / 2;
        // Each call replaces the previously assigned helpers with new objects.
        splashScreen = new SplashScreen();
        cacheSprite = new BaseSpriteCache();
        cacheSize = new RenderSpec();
        pageSize = new Timer();
        overlay = new Overlay();
    }
}

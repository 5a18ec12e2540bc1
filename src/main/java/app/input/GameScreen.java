package app.input;
import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase
        implements Listener {

    public static boolean enabled;
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    private static Image bufferImage;
    private int[] intBuffer;

    // Reads the screen size, derives its centre and creates the screen's components.
    public static void initScreen() {
        screenWidth = App.screen.screenWidth();
        screenHeight = App.screen.screenHeight();
        // Integer division rounds down on odd sizes, so a width of 175 gives centerX 87.
        centerX = screenWidth
                / 2;
        centerY = screenHeight
                / 2;
        // Each call creates fresh components, replacing any made by an earlier call.
        renderer = new Renderer();
        inputHandler = new InputHandler();
        soundPlayer = new SoundPlayer();
        menuController = new MenuController();
        hud = new Hud();
    }
}

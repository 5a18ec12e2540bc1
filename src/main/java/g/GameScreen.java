/*
 * Sets up the game screen in one constructor. It puts the shared canvas in full-screen mode,
 * registers this screen on it, stores the screen size and half-size values, and sets static flags
 * from the width and pointer support. It then reads a stored offset into Settings and builds the
 * helper objects. Frame images are loaded unless liteMode is set, and two logo images are loaded
 * and converted when cacheEnabled is true. Settings.init runs before the level and tile objects
 * are created.
 */
package g;
import javax.microedition.lcdui.Image;

import lib.Canvas;

public final class GameScreen extends ScreenBase implements ObjectSink
{
    public static boolean liteMode;
    public static boolean modeFlag;
    public static boolean stateFlag;
    public static boolean optionFlag;
    public static boolean extraFlag;
    public static boolean cacheEnabled;
    public static boolean enabled;
    public static boolean counterNine;
    public static boolean dirty2;
    public static boolean background;
    public static int counterValue;
    public static boolean dirty;
    public static int tileMap;
    public static int screenHeight;
    public static int channelConfig;
    public static int sampleRate;

    public GameScreen() {
        GameCanvas canvas;
        ((Canvas) (canvas = GameCanvas.getInstance())).setFullScreenMode(true);
        canvas.instance = this;
        tileMap = canvas.getScreenWidth();
        screenHeight = canvas.getScreenHeight();
        // Half the width and height, so a 240x320 screen gives 120 and 160.
        channelConfig = tileMap / 2;
        sampleRate = screenHeight / 2;
        dirty = System.getProperty(decode("")).indexOf(decode("")) == 0;
        enabled = ((Canvas) GameCanvas.current).hasPointerEvents();
        cacheEnabled = true;
        // With a width of 240, counterNine and dirty2 are set. With a width of 320 or more and
        // pointer support, background is set and dirty2 is not.
        if (tileMap >= 240) {
            counterNine = true;
        }
        if (tileMap < 320) {
            dirty2 = true;
        }
        if (tileMap >= 320 && enabled) {
            background = true;
        }
        int offset;
        // A negative stored value is clamped to 0, so Settings.offsets is never negative.
        if ((offset = Settings.getInt(decode(""))) < 0) {
            Settings.offsets = 0;
        } else {
            Settings.offsets = offset;
        }
        Settings.init();
        level = new GameScreen2();
        // Screens 160 pixels high or less get tile size 15 and row height 17.
        if (screenHeight <= 160) {
            Tile.size = 15;
            Layout.rowHeight = 17;
        }
        instance = this;
        System.gc();
        tile = new Tile();
        Watchdog.getInstance();
        if (!liteMode) {
            // The frames are loaded only while frames2 is null. Each name embeds index then j,
            // giving ten images.
            if (frames2 == null) {
                frames2 = new Image[2][5];
                for (int index = 0; index < 2; index++) {
                    for (int j = 0; j < 5; j++) {
                        frames2[index][j] = loadImage(new StringBuffer()
                                .append(decode(""))
                                .append(index).append(j)
                                .append(decode(""))
                                .toString());
                    }
                }
            }
            counters = new int[2];
            limitMillis = new int[2];
            text = new int[2];
            text[0] = text[1] = -1;
        }
        initCodecState();
        baseImage = loadImage(decode(""));
        if (cacheEnabled) {
            for (int i = 0; i < 2; i++) {
                logoImage[i] = loadImage(new StringBuffer()
                        .append(decode(""))
                        .append(i)
                        .append(decode(""))
                        .toString());
            }
            // Only the first logo's converted and prepared results are kept. The second logo's
            // results are discarded.
            convertedLogo = ImageUtil.convert(logoImage[0]);
            preparedLogo = ImageUtil.prepare(logoImage[0]);
            ImageUtil.convert(logoImage[1]);
            ImageUtil.prepare(logoImage[1]);
        } else if (Settings.getInt(decode("")) == 1) {
            liteMode = true;
        }
        Registry.init();
        Layout.init();
        constantTable = new StringConstants();
    }
}

/*
 * Builds the full-screen game screen: it registers itself as host of the shared GameCanvas,
 * records the screen size and derived layout flags in static fields, and reads the stored
 * settings. It then loads resources and images and finally resets the renderer, menu and game
 * logic. Settings.index is set before Settings.loadResources runs, and instance is assigned before
 * Layout and ImageCache are created.
 */
package game;
import javax.microedition.lcdui.Image;

import lib.Canvas;

public final class GameScreen
        extends ScreenBase
        implements ObjectSink {

    public static boolean ready;
    public static boolean enabledFlag;
    public static boolean cacheFlag;
    public static boolean sampleReady;
    public static boolean statusFlag;
    public static boolean wideScreen;
    public static boolean pointerEvents;
    public static boolean tallScreen;
    public static boolean narrowScreen;
    public static boolean frameReady;
    public static int tileCount;
    public static boolean propertyMatch;
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;

    public GameScreen() {
        GameCanvas c = GameCanvas.getInstance();
        ((Canvas) c).setFullScreenMode(true);
        c.host = this;

        screenWidth = c.getScreenWidth();
        screenHeight = c.getScreenHeight();
        // Integer halves give the centre, so a 240 by 320 screen gets 120 and 160.
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
        propertyMatch = System.getProperty(decodeString(""))
                .indexOf(decodeString("")) == 0;
        pointerEvents = ((Canvas) GameCanvas.current)
                .hasPointerEvents();
        wideScreen = true;
        // The flags only ever become true here: width 240 sets both tallScreen and narrowScreen,
        // while width 320 with pointer input sets frameReady but not narrowScreen.
        if (screenWidth >= 240) tallScreen = true;
        if (screenWidth < 320) narrowScreen = true;
        if (screenWidth >= 320 && pointerEvents) frameReady = true;
        int i = Settings.readInt(decodeString(""));
        // A negative stored value, such as -1, falls back to index 0.
        if (i < 0) {
            Settings.index = 0;
        } else {
            Settings.index = i;
        }

        Settings.loadResources();
        screenHelper = new ScreenHelper();

        // Screens 160 pixels tall or less get smaller row and item heights, set before Layout and
        // Menu read them.
        if (screenHeight <= 160) {
            Layout.rowHeight = 15;
            Menu.itemHeight = 17;
        }

        instance = this;

        System.gc();
        layout = new Layout();
        ImageCache.loadAll();

        // While ready is false the image grid and counters are built, and the images load only
        // while the array is still null.
        if (!ready) {
            if (images == null) {
                images = new Image[2][5];
                for (int row = 0; row < 2; row++) {
                    for (int col = 0; col < 5; col++) {
                        // Each name puts the row and column digits between two decoded parts, so
                        // row 1, column 3 adds "13".
                        images[row][col] = loadImage(
                                new StringBuffer().append(decodeString(""))
                                        .append(row).append(col)
                                        .append(decodeString("")).toString());
                    }
                }
            }
            offsets = new int[2];
            counts = new int[2];
            limits = new int[2];
            // Because sizes refers to limits, both entries of limits start at -1.
            int[] sizes = limits;
            limits[1] = -1;
            sizes[0] = -1;
        }

        initTiles();

        backgroundImage = loadImage(decodeString(""));

        // With pointer input, two button images load and the button size comes from the first
        // image. Otherwise a stored value of 1 sets ready.
        if (pointerEvents) {
            for (int row = 0; row < 2; row++) {
                buttonImages[row] = loadImage(
                        new StringBuffer().append(decodeString(""))
                                .append(row).append(decodeString("")).toString());
            }
            buttonWidth = ImageTools.getWidth(buttonImages[0]);
            buttonHeight = ImageTools.getHeight(buttonImages[0]);
            ImageTools.getWidth(buttonImages[1]);
            ImageTools.getHeight(buttonImages[1]);
        } else if (Settings.readInt(decodeString("")) == 1) {
            ready = true;
        }
        Renderer.reset();
        Menu.init();
        logic = new GameLogic();
    }

}

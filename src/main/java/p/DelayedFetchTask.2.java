package p;

import javax.microedition.lcdui.Image;

import lib.Canvas;

public final class DelayedFetchTask extends ScreenBase implements ObjectSink {
    public static boolean altLoadMode;
    public static boolean active;
    public static boolean ready;
    public static boolean busy;
    public static boolean visible;
    public static boolean loadPairImages;
    public static boolean hasPointer;
    public static boolean wideScreen;
    public static boolean narrowScreen;
    public static boolean largeTouchScreen;
    public static int state;
    public static boolean prefixMatches;
    public static int screenWidth;
    public static int screenHeight;
    public static int halfWidth;
    public static int halfHeight;

    /**
     * Takes over the shared GameScreen in full-screen mode, registers itself as its instance and
     * as current, derives the screen metrics and flags, then loads settings, session state, text
     * resources and images before starting the effects, layout and ticker.
     */
    public DelayedFetchTask() {
        GameScreen canvas;
        ((Canvas) (canvas = GameScreen.getInstance())).setFullScreenMode(true);
        canvas.instance = this;
        screenWidth = canvas.getScreenWidth();
        screenHeight = canvas.getScreenHeight();
        // Integer division truncates, so a width of 175 gives a halfWidth of 87.
        halfWidth = screenWidth / 2;
        halfHeight = screenHeight / 2;
        // True only when the system property's value starts with the decoded text, meaning indexOf
        // returns 0 rather than a later position or -1.
        prefixMatches = System.getProperty(decodeString(""))
                .indexOf(decodeString("")) == 0;
        hasPointer = ((Canvas) GameScreen.display).hasPointerEvents();
        loadPairImages = true;
        // These flags are only ever set to true here, never cleared; a width of 240 sets both
        // wideScreen and narrowScreen, while 320 with pointer support sets only largeTouchScreen.
        if (screenWidth >= 240) {
            wideScreen = true;
        }
        if (screenWidth < 320) {
            narrowScreen = true;
        }
        if (screenWidth >= 320 && hasPointer) {
            largeTouchScreen = true;
        }
        int i;
        // a negative setting falls back to 0
        if ((i = Settings.getInt(decodeString(""))) < 0) {
            Settings.storedValue = 0;
        } else {
            Settings.storedValue = i;
        }
        Settings.init();
        sessionState = new SessionState();
        // Screens 160 pixels tall or less get a smaller block size of 15 and a row height of 17.
        if (screenHeight <= 160) {
            KeyValueSink.blockSize = 15;
            Layout.rowHeight = 17;
        }
        current = this;
        System.gc();
        keyValueSink = new KeyValueSink();
        TextResources.loadStringForce();
        if (!altLoadMode) {
            // The 2 by 5 icon grid is loaded once and reused on later constructions; each name
            // puts the row digit then the column digit between the decoded parts, so row 1, column
            // 3 gives 13.
            if (iconFrames == null) {
                iconFrames = new Image[2][5];
                for (int row = 0; row < 2; row++) {
                    for (int col = 0; col < 5; col++) {
                        iconFrames[row][col] = loadMainImage(new StringBuffer()
                                .append(decodeString(""))
                                .append(row).append(col)
                                .append(decodeString(""))
                                .toString());
                    }
                }
            }
            iconStates = new int[2];
            iconTimers = new int[2];
            iconSelection = new int[2];
            // Both selection slots start at -1.
            int[] selection = iconSelection;
            iconSelection[1] = -1;
            selection[0] = -1;
        }
        initState();
        mainImage = loadMainImage(decodeString(""));
        if (loadPairImages) {
            for (int k = 0; k < 2; k++) {
                pairImages[k] = loadMainImage(new StringBuffer()
                        .append(decodeString(""))
                        .append(k)
                        .append(decodeString(""))
                        .toString());
            }
            // Only the results for the first pair image are kept in fields.
            processedPair = ImageUtil.process(pairImages[0]);
            convertedPair = ImageUtil.convert(pairImages[0]);
            ImageUtil.process(pairImages[1]);
            ImageUtil.convert(pairImages[1]);
        } else if (Settings.getInt(decodeString("")) == 1) {
            altLoadMode = true;
        }
        Effects.init();
        Layout.init();
        ticker = new Ticker();
    }
}

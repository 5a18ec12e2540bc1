package app.input;

import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink {
    private static final int FRAME_COUNT = 3;
    private static final int TILE_FRAMES = 3;
    private static final int TILE_SIZE = 16;

    public static boolean assetsLoaded;
    public static boolean ready = false;
    public static boolean visible = false;
    public static int tick = 0;

    private static Image logoImage;
    private int[] values;
    private static int[] slotValues;
    private static int[] slotCodes;
    private static int[] slotTimes;
    private static Image[] frames;
    private static Image background;

    /*  Rendering                                                         */

    public static void drawLogo() {
        GameEngine.instance().show(Layout.logoX, Layout.logoY);
    }

    public static void drawBackdrop(Painter g) {
        if (visible) {
            // flashes white for two out of every ten ticks
            if (tick % 10 > 7) {
                g.setColor(0xFFFFFF);
            } else {
                g.setColor(0);
            }
            g.fillRect(0, 0, Viewport.width, Viewport.height);
        } else {
            g.setColor(0);
            g.fillRect(0, 0, Viewport.width, Viewport.height);
        }
    }

    public static void drawTile(int x, int y, Painter g) {
        int frame = tick % TILE_FRAMES;
        g.drawRegion(background, 0, frame << 4, TILE_SIZE, TILE_SIZE, 0, x, y, 3);
    }

    /*  Resource loading and management                                   */

    private static void loadAssets() {
        if (!assetsLoaded) {
            int i;
            frames = new Image[FRAME_COUNT];
            for (i = 0; i < FRAME_COUNT; i++) {
                frames[i] = loadImage(text("") + i + text(""));
            }
            slotCodes = new int[2];
            slotTimes = new int[2];
            slotValues = new int[2];
            slotValues[1] = -1;
            slotValues[0] = -1;
        }
    }
}

/*
 * Static helpers share tick and ticked: draw fills the whole screen in a colour chosen from them,
 * drawCell copies one 16-pixel frame of the background image picked by tick, and loadImages
 * prepares the logo images and two-entry cell arrays behind the loaded guard. update hands two
 * Config values to the Controller singleton.
 */
package app.ui5;

import javax.microedition.lcdui.Image;

public final class GameCanvas extends ScreenBase implements ObjectSink {

    private static final int LOGO_CELL_COLS = 3;
    private static final int LOGO_CELL_SIZE = 16;

    public static boolean loaded;
    public static boolean drawActive;
    public static boolean ticked;
    public static int tick;
    private static Image mainImage;
    private int[] data;
    private static int[] cellY;
    private static int[] cellWidth;
    private static int[] cellHeight;
    private static Image[] logoImages;
    private static Image background;

    public static void update() {
        Controller.getInstance().apply(Config.primary, Config.secondary);
    }

    public static void draw(Painter painter) {
        if (ticked) {
            // flash white during the last two ticks of every ten
            int pulse = tick % 10;
            // For example, tick 18 gives pulse 8 and a white fill, while tick 17 gives pulse 7 and
            // black.
            if (pulse > 7) {
                painter.setColor(16777215);
            } else {
                painter.setColor(0);
            }
            painter.fillRect(0, 0, Screen.width, Screen.height);
        } else {
            // Without ticked the fill is black whatever tick holds.
            painter.setColor(0);
            painter.fillRect(0, 0, Screen.width, Screen.height);
        }
    }

    public static void drawCell(int dst_x, int dst_y, Painter painter) {
        // animation frame chosen by the tick counter
        int col = tick % LOGO_CELL_COLS;
        painter.drawRegion(background,
                0,
                col * LOGO_CELL_SIZE,
                LOGO_CELL_SIZE,
                LOGO_CELL_SIZE,
                0,
                dst_x,
                dst_y,
                3);
    }

    private static void loadImages() {
        if (!loaded) {
            logoImages = new Image[LOGO_CELL_COLS];
            for (int i = 0; i < LOGO_CELL_COLS; ++i) {
                // Each name joins the index between two text results.
                logoImages[i] = loadImage(text("") + i + text(""));
            }
            cellY = new int[2];
            cellWidth = new int[2];
            // heights aliases cellHeight, so these two writes cover both entries.
            int[] heights = cellHeight = new int[2];
            // -1 marks an unset entry
            cellHeight[1] = -1;
            heights[0] = -1;
        }
    }
}

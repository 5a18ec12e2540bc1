package app;

import javax.microedition.lcdui.Image;

/**
 * The menus' scrolling background: a theme (0..8, 5 and 6 shown as 4), an offset that the menu
 * screens advance, and a composed image when one is made.
 */
public final class Backdrop {
    public static int height;
    public static Image image;
    public static int offset = 100;
    public static byte theme;
    public static boolean scrolling;

    public static void setScrolling(boolean on) {
        scrolling = on;
    }

    // The theme's colour over the screen, its bands moving with the offset while it scrolls.
    public static void draw(Painter painter) {
        // Each theme step adds 0x0c0806 without carry, so theme 8 gives 0x102030 + 0x604030 =
        // 0x706060.
        painter.setColor(0x102030 + theme * 0x0c0806);
        painter.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        if (image != null) {
            // The modulo wraps the image to the left: with width 240 and offset 250 it is drawn at
            // x -10. Anchor 20 is TOP|LEFT.
            painter.drawImage(image, -(offset % Game.screenWidth), 0, 20);
        } else if (scrolling) {
            painter.setColor(0x203850 + theme * 0x0c0806);
            // Bands are 20 wide and repeat every 40, shifted by the offset.
            for (int x = -(offset % 40); x < Game.screenWidth; x += 40) {
                painter.fillRect(x, 0, 20, Game.screenHeight);
            }
        }
    }
}

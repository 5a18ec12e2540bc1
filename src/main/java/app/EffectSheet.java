package app;

import javax.microedition.lcdui.Image;

/**
 * The six frame sheets of the hit effects. Their resource names are hidden, so each is a blank
 * (transparent) sheet of eight frames of its effect's size.
 */
public final class EffectSheet {
    public static Image SRC_0 = blank(3, 3);
    public static Image SRC_1 = blank(20, 20);
    public static Image SRC_2 = blank(14, 15);
    public static Image SRC_3 = blank(8, 8);
    public static Image SRC_4 = blank(8, 8);
    public static Image SRC_5 = blank(14, 14);

    private static Image blank(int width, int height) {
        // Zeroed ARGB with alpha on is fully transparent. Eight frames are stacked vertically,
        // e.g. a 20x160 image for SRC_1.
        return Image.createRGBImage(new int[width * height * 8], width, height * 8, true);
    }
}

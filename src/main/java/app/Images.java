package app;

import javax.microedition.lcdui.Image;

/**
 * Shared images. The logo's resource name is hidden, so a blank image of the logo's size
 * stands in.
 */
public final class Images {
    /**
     * Every pixel is 0, so with alpha on the image is fully transparent.
     */
    public static Image logo = Image.createRGBImage(new int[120 * 40], 120, 40, true);
}

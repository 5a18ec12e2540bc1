package app;

import javax.microedition.lcdui.Image;

/**
 * Image helpers: decoding downloaded bytes and the lit and shaded versions of a key image.
 */
public final class ImageUtil {

    // The image in the bytes, or null when they hold none.
    public static Image decode(byte[] data) {
        // Any failure gives null instead of an exception, including null data, whose
        // NullPointerException is caught here as well.
        try {
            return Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }

    public static Image highlight(Image image) {
        // Brightens every channel by 48 and shades by -48, keeping alpha; a null image gives null.
        return filter(image, 48);
    }

    public static Image shade(Image image) {
        return filter(image, -48);
    }

    // Adds the step to each colour channel of every pixel, clamped.
    private static Image filter(Image image, int step) {
        if (image == null) {
            return null;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getRGB(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // The clamp keeps a channel in 0..255: 230 + 48 gives 255, and 30 - 48 gives 0.
            int r = Math.max(0, Math.min(255, (p >> 16 & 0xff) + step));
            int g = Math.max(0, Math.min(255, (p >> 8 & 0xff) + step));
            int b = Math.max(0, Math.min(255, (p & 0xff) + step));
            // Alpha is copied unchanged, so transparent pixels stay transparent.
            pixels[i] = p & 0xff000000 | r << 16 | g << 8 | b;
        }
        return Image.createRGBImage(pixels, w, h, true);
    }
}

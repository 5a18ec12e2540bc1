package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing surface handed to every draw call: the canvas's Graphics of the current paint. An image
 * that is missing, or a region that does not lie inside its image, draws nothing.
 */
public class Painter {
    /**
     * Set by the canvas for each paint. Every method here uses it, so it must be set while
     * drawing.
     */
    public Graphics graphics;
    // the folder of the image resources: the game loads an image as "/x" + imageDir + name
    public static String imageDir = "";
    public static int scale = 1;

    public void setColor(int rgb) {
        graphics.setColor(rgb);
    }

    public void fillRect(int x, int y, int w, int h) {
        graphics.fillRect(x, y, w, h);
    }

    public void drawRect(int x, int y, int w, int h) {
        graphics.drawRect(x, y, w, h);
    }

    public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
        graphics.fillRoundRect(x, y, w, h, arcW, arcH);
    }

    public void drawRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
        graphics.drawRoundRect(x, y, w, h, arcW, arcH);
    }

    public void setClip(int x, int y, int w, int h) {
        graphics.setClip(x, y, w, h);
    }

    public void translate(int x, int y) {
        graphics.translate(x, y);
    }

    public int getTranslateX() {
        return graphics.getTranslateX();
    }

    public int getTranslateY() {
        return graphics.getTranslateY();
    }

    /**
     * A missing image is skipped rather than passed to Graphics, which throws on null.
     */
    public void drawImage(Image image, int x, int y, int anchor) {
        if (image != null) {
            graphics.drawImage(image, x, y, anchor);
        }
    }

    public void drawRegion(Image image, int srcX, int srcY, int w, int h, int transform, int x, int y, int anchor) {
        // Graphics.drawRegion throws when the region leaves the image; here such a call draws
        // nothing. On a 32-wide image, srcX 24 with w 16 reaches 40 and is dropped.
        if (image == null || srcX < 0 || srcY < 0 || w <= 0 || h <= 0
                || srcX + w > image.getWidth() || srcY + h > image.getHeight()) {
            return;
        }
        graphics.drawRegion(image, srcX, srcY, w, h, transform, x, y, anchor);
    }
}

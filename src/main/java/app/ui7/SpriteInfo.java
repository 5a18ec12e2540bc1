/*
 * Pairs an image with a counter and its creation time in milliseconds.
 */
package app.ui7;

import javax.microedition.lcdui.Image;

public final class SpriteInfo {
    public Image text = null;
    public long counterZero = 0L;
    public long created;

    public SpriteInfo() {
        this.created = System.currentTimeMillis();
    }

}

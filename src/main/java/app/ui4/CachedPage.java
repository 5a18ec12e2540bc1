/*
 * Holds one cached page image with an access count and its creation time, stamped on construction.
 */
package app.ui4;

import javax.microedition.lcdui.Image;

public final class CachedPage {
    public Image image;
    public long accessCount;
    public long timestamp;     // creation time in milliseconds

    public CachedPage() {
        image = null;
        accessCount = 0L;
        timestamp = System.currentTimeMillis();
    }
}

package app;

import javax.microedition.lcdui.Image;

public final class CachedImage {
    
    public Image image = null;
    public long lastRequested = 0L;
    /**
     * lastUsed is stamped at construction and again when the image is drawn; lastRequested, the
     * time of the last download request, starts at 0.
     */
    public long lastUsed = System.currentTimeMillis();
}

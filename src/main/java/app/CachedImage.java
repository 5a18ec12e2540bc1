package app;

import javax.microedition.lcdui.Image;

public final class CachedImage {
    
    public Image image = null;
    public long lastAccess = 0L;
    /**
     * created is stamped at construction, while lastAccess starts at 0.
     */
    public long created = System.currentTimeMillis();
}

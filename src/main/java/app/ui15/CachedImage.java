/*
 * Pairs an image with its expiry and construction-time creation timestamp.
 */
package app.ui15;

import javax.microedition.lcdui.Image;

public final class CachedImage {
    public Image image = null;
    public long expiresAt = 0L;
    public long createdAt = System.currentTimeMillis();
}

/*
 * Holds an image with an expiry time and a creation timestamp taken when constructed.
 */
package app.input;

import javax.microedition.lcdui.Image;

public final class CachedImage
{
    public Image image = null;
	public long expiresAt = 0;
	public long createdAt = System.currentTimeMillis();
}

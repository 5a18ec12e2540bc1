/*
 * Pairs an image with a long key and a last-used time stamped at construction.
 */
package app.ui9;

import javax.microedition.lcdui.Image;

public final class CachedImage {

	public Image iconImage = null;
	public long key = 0L;
	public long lastUsed = System.currentTimeMillis();
}

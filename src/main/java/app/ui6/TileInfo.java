/*
 * Pairs an image with a last-used stamp and its creation time in milliseconds.
 */
package app.ui6;

import javax.microedition.lcdui.Image;

public final class TileInfo {
	public Image skinTexture = null;
	public long lastUsed = 0;
	public long createTime = System.currentTimeMillis();
}

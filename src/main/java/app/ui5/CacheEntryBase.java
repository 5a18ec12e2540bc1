/*
 * Holds one cached image alongside its last-access time and the creation time in milliseconds.
 */
package app.ui5;

import javax.microedition.lcdui.Image;

public final class CacheEntryBase
{
	public Image image;
	public long lastAccess;
	public long createdAt;

	public CacheEntryBase()
	{
		this.image        = null;
		this.lastAccess   = 0L;
		this.createdAt    = System.currentTimeMillis();
	}
}

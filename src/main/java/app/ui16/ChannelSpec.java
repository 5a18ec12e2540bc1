/*
 * Mutable holder for an image, attempt counter and creation time.
 */
package app.ui16;

import javax.microedition.lcdui.Image;

public final class ChannelSpec
{
    public Image text = null;
    public long attempts = 0;
    public long startTime = System.currentTimeMillis();
}

/*
 * Mutable holder of an Image, a zeroed long and a creation-time millisecond timestamp.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public final class counterZero {
    public Image DelayedFetchTask = null;
    public long pageId = 0L;
    public long listIndex = System.currentTimeMillis();
}

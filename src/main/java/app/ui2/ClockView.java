/*
 * Holds an image and two long values, the last set to the creation time in milliseconds.
 */
package app.ui2;

import javax.microedition.lcdui.Image;

public final class ClockView {
    
    public Image PageLoader = null;
    public long CacheCleaner = 0L;
    public long MemoryTrimTask = System.currentTimeMillis();

    public ClockView() {
    }
}

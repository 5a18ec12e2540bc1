/*
 * Pairs an image and an offset with its creation time.
 */
package app.ui8;

import javax.microedition.lcdui.Image;

public final class counter2 {
    public Image image = null;
    public long offset = 0;
    public long timestamp = 0;

    public counter2() {
        // Creation time in milliseconds since the epoch, from the system clock.
        this.timestamp = System.currentTimeMillis();
    }
}

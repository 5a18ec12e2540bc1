/*
 * Holds frame, page and atlas arrays; construction stamps slotCount with the current milliseconds.
 */
package app.ui;

public final class TimedStore
{

    public TimedStore()
    {
        level = 0L;
        slotCount = System.currentTimeMillis();
    }

    public Frame[] frames;
    public GcReleaseTask[] pages;
    public short atlas[];
    public long level;
    public long slotCount;
}

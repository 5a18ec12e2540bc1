/*
 * Groups frame, image and string-table arrays with a level value.
 */
package app.ui5;

public final class TimedStore
{
    public long level;

    public Frame[] frames;
    public ImageData[] offsets;
    public short[] StringTable;

    public long Watchdog;

    
    public TimedStore()
    {
	Watchdog = 0;
	// The level starts as the creation time in epoch milliseconds.
	level = System.currentTimeMillis();
    }
}

/*
 * Holds cached slot arrays with a level starting at zero and its creation time in epoch
 * milliseconds.
 */
package n;

public final class TimedStore
{
    public long timestamp;
    public CacheSlotData[] slots;
    public short[] shorts;
    public long level;
    public CacheRecord[] cacheSlots;

    public TimedStore()
    {
        level = 0L;
        timestamp = System.currentTimeMillis();
    }
}

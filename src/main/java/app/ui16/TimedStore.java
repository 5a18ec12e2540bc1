/*
 * Mutable holder of item, slot and atlas arrays, stamped with its creation time in epoch
 * milliseconds.
 */
package app.ui16;

public final class TimedStore {

	public StoreItem[] samples;

	public CacheSlotData[] slots;

	public short[] atlas;

	public long index = 0L;


	public long level = System.currentTimeMillis();

	public TimedStore() {
	}
}

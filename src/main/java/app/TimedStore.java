/*
 * Holds frame, region and sequence arrays and stamps createdAt at construction.
 */
package app;

public final class TimedStore {

	public long lastSeen = 0L;
	public long createdAt = System.currentTimeMillis();

	public CacheSlotData[] frames;
	public LayoutData[] regions;
	public short[] frameSequence;

}

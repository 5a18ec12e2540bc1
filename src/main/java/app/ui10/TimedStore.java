package app.ui10;

public final class TimedStore {

	public long lastSeen = 0L;
	/**
	 * Wall-clock milliseconds at construction; lastSeen stays 0 until assigned.
	 */
	public long createdAt = System.currentTimeMillis();

	public frames[] entries;
	public StringConstants[] constants;
	public short[] scores;

}

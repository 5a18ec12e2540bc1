/*
 * Plain data holder; timestamp captures creation time in epoch milliseconds.
 */
package app.ui14;

public final class PageTable {

	public long         slotCount = 0L;
	public long         timestamp = System.currentTimeMillis();
	public PageFrame[]    index;
	public Sample[] pageIds;
	public short[]  levels;

}

/*
 * Mutable record of slot and form counters; constructors set only slotIndex and totalSlots, while
 * formIndex, submitId and maxSlots stay zero until assigned.
 */
package app.input;

public final class DelayedFetchTask {
	public int slotIndex;
	public int totalSlots;
	public int formIndex;
	public int submitId;
	public int receiveIndex = 0;
	public int maxSlots;
	
	public DelayedFetchTask() {
		slotIndex = 0;
		totalSlots = 0;
	}
	public DelayedFetchTask(int slotIndex, int totalSlots) {
		this.slotIndex = slotIndex;
		this.totalSlots = totalSlots;
	}
}

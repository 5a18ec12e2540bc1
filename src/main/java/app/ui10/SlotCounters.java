/*
 * Holds three integer slot values, each starting at zero.
 */
package app.ui10;

public final class SlotCounters {

    public int[] slotValues = new int[3];
}

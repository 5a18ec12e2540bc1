/*
 * Allocates an array of SlotEntry slots whose length is chosen by a mode code.
 */
package c;

public final class BufferTable {

    public SlotEntry[] slotValues;

    /**
     * Codes 0 to 3 give 8, 18, 10 and 2 slots. Any other code leaves slotValues null, and new
     * entries start null.
     */
    public BufferTable(int i) {
        if (i == 0) {
            slotValues = new SlotEntry[8];
        }
        if (i == 1) {
            slotValues = new SlotEntry[18];
        }
        if (i == 2) {
            slotValues = new SlotEntry[10];
        }
        if (i == 3) {
            slotValues = new SlotEntry[2];
        }
    }
}

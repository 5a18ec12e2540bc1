package app.ui8;

public final class BufferTable {

    /**
     * The constructor only sizes the array, so every element starts null.
     */
    public Slot[] slotValues;

    // The number of slots depends on the table kind; other kinds leave the array unset.
    public BufferTable(int watchLevel) {
        if (watchLevel == 0) {
            slotValues = new Slot[8];
        }
        if (watchLevel == 1) {
            slotValues = new Slot[18];
        }
        if (watchLevel == 2) {
            slotValues = new Slot[10];
        }
        if (watchLevel == 3) {
            slotValues = new Slot[2];
        }
    }

}

package app.ui;

public final class BufferTable {

    /**
     * Sizes the slot array according to the given kind (0 to 3).
     */
    public BufferTable(int kind) {
        // Any kind outside 0 to 3 leaves slotValues null. The arrays hold 8, 18, 10 or 2 null
        // entries.
        if (kind == 0) {
            this.slotValues = new SlotEntry[8];
        }

        if (kind == 1) {
            this.slotValues = new SlotEntry[18];
        }

        if (kind == 2) {
            this.slotValues = new SlotEntry[10];
        }

        if (kind == 3) {
            this.slotValues = new SlotEntry[2];
        }

    }

    public SlotEntry[] slotValues;
}

/*
 * Holds a SpriteRecord slot array sized by a constructor code.
 */
package app.ui12;

public final class BufferTable {
    public SpriteRecord[] slotValues;

    public BufferTable(int count) {
        // Codes 0 to 3 give 8, 18, 10 or 2 slots; any other code leaves slotValues null.
        if (count == 0) {
            slotValues = new SpriteRecord[8];
        }
        if (count == 1) {
            slotValues = new SpriteRecord[18];
        }
        if (count == 2) {
            slotValues = new SpriteRecord[10];
        }
        if (count == 3) {
            slotValues = new SpriteRecord[2];
        }
    }
}

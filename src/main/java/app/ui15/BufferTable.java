/*
 * Holds a SpriteRecord array whose length is picked by a kind code.
 */
package app.ui15;

public final class BufferTable {
    public SpriteRecord[] slots;

    /**
     * Kinds 0 to 3 give 8, 18, 10 and 2 slots; any other kind leaves slots null.
     */
    public BufferTable(int kind) {
        if(kind == 0) {
            this.slots = new SpriteRecord[8];
        }

        if(kind == 1) {
            this.slots = new SpriteRecord[18];
        }

        if(kind == 2) {
            this.slots = new SpriteRecord[10];
        }

        if(kind == 3) {
            this.slots = new SpriteRecord[2];
        }

    }
}

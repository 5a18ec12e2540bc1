/*
 * Holds a SpriteRecord array whose length the constructor picks from a type code.
 */
package app.ui6;

public final class BufferTable {

    public SpriteRecord[] records;

    /**
     * Types 0 to 3 give 8, 18, 10 or 2 empty slots; any other type leaves records null.
     */
    public BufferTable(int type) {
        if (type == 0) { records = new SpriteRecord[8]; }
        if (type == 1) { records = new SpriteRecord[18]; }
        if (type == 2) { records = new SpriteRecord[10]; }
        if (type == 3) { records = new SpriteRecord[2]; }
    }
}

/*
 * Holds an array of SpriteRecord slots whose length is chosen once, in the constructor, from a
 * size id.
 */
package app.ui14;

/**
 * Tabela de buffers de tamanhos específicos ({0: 8 slots, 1: 18, 2: 10, 3: 2}).
 */
public final class BufferTable {
    public SpriteRecord[] buffers;

    /**
     * Any sizeId outside 0 to 3 matches no branch and leaves buffers null, so callers must check
     * before indexing.
     */
    public BufferTable(int sizeId) {
        if (sizeId == 0) this.buffers = new SpriteRecord[8];
        if (sizeId == 1) this.buffers = new SpriteRecord[18];
        if (sizeId == 2) this.buffers = new SpriteRecord[10];
        if (sizeId == 3) this.buffers = new SpriteRecord[2];
    }
}

/*
 * Public holder for codec data; the constructor allocates four chunk slots and starts with the
 * dirty flag cleared.
 */
package app.ui3;

public final class CodecState {
    public boolean dirty4;
    public TagList tags = new TagList();
    public ShortQuad[] quads;
    public byte[][] chunks;
    public byte[] bytes;
    public int slotCount;
    public int level;
    public byte[] text;

    public CodecState() {
        new TagList();
        // Each of the four chunk slots starts null.
        this.chunks = new byte[4][];
        this.dirty4 = false;
    }
}

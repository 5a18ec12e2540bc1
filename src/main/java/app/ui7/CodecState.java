package app.ui7;

public final class CodecState {

    /**
     * Created with the state, so buffer is non-null unless reassigned.
     */
    public CodecBuffer buffer = new CodecBuffer();

    public SpriteCache[] sprites;
    public int slotCount;

    public byte[][] chunks;
    public int level;

    public byte[] stringConstants;
    public byte[] text;
    public boolean appendChar;

    public CodecState() {
        new CodecBuffer();
        // Four chunk slots; each stays null until assigned.
        this.chunks = new byte[4][];
        this.appendChar = false;
    }
}

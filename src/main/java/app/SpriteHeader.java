package app;

public final class SpriteHeader {
    
    /**
     * A short, the same width as the keys CounterEleven.getChannel takes.
     */
    public short spriteId;
    public byte typeCode;
    public byte sizeCode;
}

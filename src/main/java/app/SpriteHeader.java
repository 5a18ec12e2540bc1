package app;

public final class SpriteHeader {
    
    /**
     * The sprite's id, a short.
     */
    public short spriteId;
    public byte typeCode;
    public byte sizeCode;
}

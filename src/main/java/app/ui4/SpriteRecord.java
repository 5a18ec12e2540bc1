/*
 * Plain data holder for a width, a tile width and a frame.
 */
package app.ui4;

public final class SpriteRecord {
    public short width;
    public byte tileWidth;
    public byte frame;
}

/*
 * Holds a short id and byte x and y values, each limited to -128 through 127.
 */
package app.ui15;

public final class SpriteRecord {
    public short id;
    public byte x;
    public byte y;
}

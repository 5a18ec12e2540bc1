/*
 * Groups a short weight with two byte fields and has no behaviour.
 */
package app.ui7;

public final class SpriteRecord {
    public short weight;
    public byte counterEleven;
    public byte level;
}

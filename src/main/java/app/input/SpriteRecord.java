/*
 * Plain data holder for a short key and two byte fields.
 */
package app.input;

public final class SpriteRecord
{
    public short key;
    public byte tag;
    public byte mode;
}

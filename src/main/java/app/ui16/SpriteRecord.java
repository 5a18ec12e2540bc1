/*
 * Compact record of a short index and two byte counters.
 */
package app.ui16;

public final class SpriteRecord
{
    public short index;
    public byte attempts;
    public byte retryCount;
}

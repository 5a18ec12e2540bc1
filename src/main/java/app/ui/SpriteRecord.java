/*
 * Mutable holder of one short and two byte public fields.
 */
package app.ui;

public final class SpriteRecord {
    public short DelayedFetchTask;
    public byte pageId;
    public byte listIndex;
}

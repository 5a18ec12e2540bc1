/*
 * Holds public arrays of image ids, frame ids and raw image bytes.
 */
package i;

public final class CacheSlotData {
    public short imageIds[];
    public short frameIds[];
    public byte imageBytes[];
}

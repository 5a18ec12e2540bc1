/*
 * Plain holder for one cache slot: an array of short indices, a byte data array and an array of
 * short values.
 */
package app.ui14;

public final class CacheSlotData {
	public short[] indices;
	public byte[] data;
	public short[] values;
}

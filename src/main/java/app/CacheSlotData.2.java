/*
 * Plain mutable holder of two short arrays and a byte array, without logic.
 */
package app;

public final class CacheSlotData {
	public short[] indices;

	public short[] lengths;

	public byte[] data;
}

/*
 * Plain holder for three public arrays that other code fills and reads.
 */
package app.ui3;

public final class CacheSlotData {
	
	public short[] indexes;
	public byte[] data;	
	public short[] slots;
}

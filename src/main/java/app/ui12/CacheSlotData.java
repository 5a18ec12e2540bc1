/*
 * Plain data holder grouping three public arrays: two short arrays and one byte array.
 */
package app.ui12;

public final class CacheSlotData {
  public short[] shorts;
  public short[] bounds;
  public byte[] bytes;
}

/*
 * Plain holder for short key and value arrays plus a byte buffer.
 */
package app;

public final class CacheSlotData
{
  public short[] keys;
  public short[] values;
  public byte[] data;
}

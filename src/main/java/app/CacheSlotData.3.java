/*
 * Plain holder for two short arrays and a byte array, without behavior.
 */
package app;

public final class CacheSlotData {

    public short[] keys;
    public short[] sizes;
    public byte[] data;
}

/*
 * Plain holder for two short arrays and one byte array, with no behavior.
 */
package app.input;

public final class CacheSlotData {

    public short[] ids;
    public short[] lengths;
    public byte[] payload;

}

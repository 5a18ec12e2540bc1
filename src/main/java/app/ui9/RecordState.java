/*
 * Plain mutable holder for two bytes and a count.
 */
package app.ui9;

public final class RecordState {
    public byte firstByte;
    public byte secondByte;
    public int count;
}

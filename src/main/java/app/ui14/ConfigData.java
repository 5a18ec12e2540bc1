/*
 * Plain mutable holder of one int and two byte fields, without methods or checks.
 */
package app.ui14;

public final class ConfigData {
    public int value;
    public byte spareSpace;
    public byte count;
}

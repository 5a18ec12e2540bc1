/*
 * Public mutable holder for a byte mode, a byte count and an int value.
 */
package app.ui4;

public final class SettingsData {
    public byte mode, count;
    public int  value;
}

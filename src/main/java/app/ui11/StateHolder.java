/*
 * A plain mutable record of three public fields that callers read and write directly.
 */
package app.ui11;

public final class StateHolder {
    public byte enabled;
    public int index;
    public byte attempt;
}

/*
 * Holds a flag, a mode and an int value as plain public fields.
 */
package ui;

public final class ParsedValues {
    public byte flag;

    public byte mode;

    public int value;
}

/*
 * Holds a limit plus two byte-sized settings, unit and mode.
 */
package app.ui16;

public final class Options {

    public int limit;
    public byte unit;
    public byte mode;
}

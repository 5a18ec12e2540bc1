/*
 * Plain mutable holder of two public byte fields and an int, without validation.
 */
package app;

public final class ParsedValues {
    public byte flagA;
    public byte flagB;
    public int count;
}

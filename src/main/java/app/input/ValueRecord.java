/*
 * Mutable data holder with public step, round and minDigit fields and no behavior.
 */
package app.input;

public final class ValueRecord {
    public int step;
    public byte round;
    public byte minDigit;
}

/*
 * Holds a fixed three-element int array that starts zero-filled.
 */
package app.input;

public final class NumberForm {
    public int[] slotValues;

    public NumberForm() {
        slotValues = new int[3];
    }
}

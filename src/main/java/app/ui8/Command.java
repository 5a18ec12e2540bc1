/*
 * Holds a three-element integer array, allocated on construction.
 */
package app.ui8;

public final class Command {

    public int[] coords;

    public Command() {
        coords = new int[3];
    }
}

/*
 * Holds a mutable scan position that starts at -1, with done and dirty flags.
 */
package c;

public final class ScanState {
    public int index = -1;
    public boolean done = false;
    public boolean dirty;
}

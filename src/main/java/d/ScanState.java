/*
 * Mutable scan flags; round starts at -1 and done at false.
 */
package d;

public final class ScanState {

    public boolean active;
    public int round = -1;
    public boolean done = false;
}

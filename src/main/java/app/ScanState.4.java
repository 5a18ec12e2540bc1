/*
 * Mutable scan flags with a position that starts at -1; ready and finished start false.
 */
package app;

public final class ScanState {
    public boolean ready;
    public int position = -1;
    public boolean finished = false;
}

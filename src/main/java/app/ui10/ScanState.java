/*
 * Mutable scan progress: position starts at -1, and both flags start false.
 */
package app.ui10;

public final class ScanState {
    public int position = -1;
    public boolean found;
    public boolean done = false;
}

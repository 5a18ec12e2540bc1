/*
 * Mutable scan progress: position starts at -1 and done at false until a caller updates them.
 */
package app;

public final class ScanState {
    public boolean found;
    public int position = -1;
    public boolean done = false;
}

/*
 * Mutable scan flags: index starts at -1, found and ready false.
 */
package app.ui14;

public final class ScanState {
    public int index = -1;
    public boolean found;
    public boolean ready = false;
}

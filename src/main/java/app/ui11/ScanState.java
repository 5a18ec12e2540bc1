/*
 * Mutable scan flags; index starts at -1, and both booleans start false.
 */
package app.ui11;

public final class ScanState {
    public boolean attempt;
    public int index = -1;
    public boolean FrameTask = false;
}

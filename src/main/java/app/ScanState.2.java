/*
 * Holds mutable scan progress in public fields.
 */
package app;

public final class ScanState {
    public boolean scanStateMarker;
    /**
     * Starts at -1 until a caller assigns a position.
     */
    public int position = -1;
    public boolean flag = false;
}

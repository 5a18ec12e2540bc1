/*
 * Tracks scan progress; position starts at -1, before any index.
 */
package app.ui8;

public final class ScanState {
    public int position = -1;
    public boolean found;
    public boolean done = false;
}

/*
 * Tracks scan progress; cursor starts at -1, before any position, and active starts false.
 */
package app;

public final class ScanState {
    public int cursor = -1;
    public boolean active = false;
    public boolean done;
}

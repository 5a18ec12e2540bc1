/*
 * Shared mutable scan status: a page id that starts at -1, plus two flags that start false.
 */
package app.ui4;

public final class ScanState {
    /** Starts at -1. */
    public int pageId = -1;

    public boolean dirty = false;

    public boolean done;
}

/*
 * Mutable scan flags; cursor starts at -1, before any position.
 */
package app.ui7;

public final class ScanState {
    
    public boolean active;
    public boolean done = false;
    public int cursor = -1;
    
}

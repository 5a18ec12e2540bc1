/*
 * Holds mutable scan progress: an index starting at -1 and two flags.
 */
package app.ui13;

public final class ScanState {
	public int index = -1;
	public boolean dirty = false;
	public boolean ready;
}

/*
 * Mutable scan result; position starts at -1, found and closed false.
 */
package app.ui5;

public final class ScanState
{
    public boolean found;
    public int position = -1;
    public boolean closed = false;
}

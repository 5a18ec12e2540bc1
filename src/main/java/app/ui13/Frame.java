/*
 * Plain public holder for an index, size, label, count, string table and flags.
 */
package app.ui13;

public final class Frame
{
    public int index;
    public int size;
    public String label;
    public int count;
    public String[][] table;
    public int flags;
}

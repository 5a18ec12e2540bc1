/*
 * Holds a label with short start and end values, plus an active flag that starts false.
 */
package app.ui7;

public final class TextSpan
{
    public TextSpan(String label, short start, short end)
    {
        this.start = start;
        this.end = end;
        this.label = label;
    }

    public String label;

    public short start;

    public short end;
    
    public boolean active = false;
}

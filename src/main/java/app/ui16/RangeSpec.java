/*
 * Holds one range's indices, kind, name, label, offset and x origin as public mutable fields, all
 * set by the constructor.
 */
package app.ui16;

public final class RangeSpec
{
    public String name;
    public int endIndex;
    public int offset;
    public int startIndex;
    public String label;
    public int kind;
    public int originX;
    
    /**
     * A negative byte kind stays negative once widened to the int field.
     */
    public RangeSpec(byte kind, int startIndex, int endIndex, String name, String label, int offset, int originX)
    {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.kind = kind;
        this.name = name;
        this.label = label;
        this.offset = offset;
        this.originX = originX;
    }
}

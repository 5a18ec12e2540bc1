/*
 * Holds one range record in public, mutable fields, all set once by the constructor.
 */
package app;

public final class RangeInfo {
    public int type;
    public int start;
    public int end;
    public String name;
    public String description;
    public int low;
    public int high;

    /**
     * The byte type is widened to the int field, so a negative byte stays negative.
     */
    public RangeInfo(byte type, int start, int end, String name, String description, int low, int high) {
        this.start = start;
        this.end = end;
        this.type = type;
        this.name = name;
        this.description = description;
        this.low = low;
        this.high = high;
    }
}

/*
 * Stores one device profile as public mutable fields, all set by a single constructor, and offers
 * two checks on which range the decode byte falls in.
 */
package app.ui13;

public final class DeviceProfile {
    public byte decode;
    public short kind;
    public byte height;
    public String area;
    public String tag;
    public byte mode;
    public short minValue;
    public short maxValue;
    public boolean enabled;

    /**
     * The parameter order puts kind before decode, which is the reverse of the field order, so
     * callers must pass them in this sequence.
     */
    public DeviceProfile(short kind, byte decode, byte height, String area, String tag, byte mode,
                          short minValue, short maxValue, boolean enabled) {
        this.kind = kind;
        this.decode = decode;
        this.height = height;
        this.area = area;
        this.tag = tag;
        this.mode = mode;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.enabled = enabled;
    }
    
    public final boolean isDecodeInRange() {
		// Byte is signed, so negative values such as -1 return false.
		return decode >= 0 && decode <= 15;
	}
	
	public final boolean isPriorityInHighRange() {
		// True only when decode is 23, 24 or 25.
		return decode >= 23 && decode <= 25;
	}
}

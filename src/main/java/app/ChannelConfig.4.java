/*
 * Holds one channel's settings as mutable public fields, all set by the constructor, and
 * classifies size into a low or a high band.
 */
package app;

public final class ChannelConfig {
    public short code;
    public byte size;
    public byte lanes;
    public String name;
    public String title;
    public byte kind;
    public short minValue;
    public short maxValue;
    public boolean enabled;

    public ChannelConfig(short code, byte size, byte lanes, String name, String title,
            byte kind, short minValue, short maxValue, boolean enabled) {
        this.code = code;
        this.size = size;
        this.lanes = lanes;
        this.name = name;
        this.title = title;
        this.kind = kind;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.enabled = enabled;
    }

    /**
     * Inclusive 0 to 15; size is a signed byte, so negative sizes fail, and sizes 16 to 22 fall in
     * neither band.
     */
    public final boolean isSizeInLowRange() {
        return size >= 0 && size <= 15;
    }

    public final boolean isSizeInHighRange() {
        return size >= 23 && size <= 25;
    }
}

/*
 * Holds one channel's settings in public mutable fields, all set by a single constructor, and
 * offers two inclusive range checks on the priority byte. The two ranges do not overlap, so no
 * priority passes both.
 */
package app;

public final class ChannelConfig {
    public short code;
    public byte priority;
    public byte weight;
    public String name;
    public String description;
    public byte tier;
    public short minValue;
    public short maxValue;
    public boolean enabled;

    public ChannelConfig(short code, byte priority, byte weight, String name, String description, byte tier, short minValue, short maxValue, boolean enabled) {
        this.code = code;
        this.priority = priority;
        this.weight = weight;
        this.name = name;
        this.description = description;
        this.tier = tier;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.enabled = enabled;
    }

    public final boolean isPriorityValid() {
        // Inclusive bounds: 0 and 15 pass, while -1 and 16 fail.
        return this.priority >= 0 && this.priority <= 15;
    }

    public final boolean isPriorityInBand() {
        // Only 23, 24 and 25 pass, so any value accepted by isPriorityValid fails here.
        return this.priority >= 23 && this.priority <= 25;
    }
}

/*
 * Mutable settings for one channel, filled by the constructor and then read or changed through
 * public fields. Two checks test the id byte against fixed inclusive ranges.
 */
package app.ui10;

public final class ChannelConfig {
    public short index;
    public byte id;
    public byte level;
    public byte width;
    public short height;
    public short count;
    public String title;
    public String description;
    public boolean active;

    /**
     * Arguments come in a different order from the field declarations: title and description come
     * before width, height and count.
     */
    public ChannelConfig(short index, byte id, byte level, String title, String description, byte width, short height, short count, boolean active) {
        this.index = index;
        this.id = id;
        this.level = level;
        this.title = title;
        this.description = description;
        this.width = width;
        this.height = height;
        this.count = count;
        this.active = active;
    }

    /**
     * True for ids 0 through 15. Negative byte values fail.
     */
    public final boolean isPageIdInRange() {
        return this.id >= 0 && this.id <= 15;
    }

    /**
     * The 23 to 25 range does not overlap 0 to 15, so no id passes both checks.
     */
    public final boolean isPageIdInLegacyRange() {
        return this.id >= 23 && this.id <= 25;
    }
}

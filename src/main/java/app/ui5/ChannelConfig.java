/*
 * Carries one channel's settings in public mutable fields and sorts its kind byte into a low or
 * high range.
 */
package app.ui5;

public final class ChannelConfig
{
    public short id;
    public byte  kind;
    public byte  group;
    public String name;
    public String title;
    public byte  priority;
    public short minSize;
    public short maxSize;
    public boolean enabled;

    public ChannelConfig(short id, byte kind, byte group, String name, String title, byte priority, short minSize, short maxSize, boolean enabled)
    {
        this.id = id;
        this.kind = kind;
        this.group = group;
        this.name = name;
        this.title = title;
        this.priority = priority;
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.enabled = enabled;
    }

    public final boolean isLowKind()
    {
        // Covers 0 to 15; signed bytes above 127 read as negative and fail.
        return kind >= 0 && kind <= 15;
    }

    public final boolean isHighKind()
    {
        // Only 23, 24 or 25; kinds 16 to 22 match neither check.
        return kind >= 23 && kind <= 25;
    }
}

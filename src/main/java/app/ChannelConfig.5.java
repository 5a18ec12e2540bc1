/*
 * Holds one channel's settings in public mutable fields that the constructor sets, plus two range
 * checks on the priority byte.
 */
package app;

public final class ChannelConfig {
    public short channelId;
    public byte priority;
    public byte sequence;
    public String name;
    public String label;
    public byte level;
    public short min;
    public short max;
    public boolean enabled;

    /**
     * Takes the nine values in field order (id, priority, sequence, name, label, level, min, max,
     * enabled) and stores them unchecked.
     */
    public ChannelConfig(short paramShort, byte paramByte1, byte paramByte2, String paramString1, String paramString2, byte paramByte3, short paramShort1, short paramShort2, boolean paramBoolean) {
      this.channelId = paramShort;
      this.priority = paramByte1;
      this.sequence = paramByte2;
      this.name = paramString1;
      this.label = paramString2;
      this.level = paramByte3;
      this.min = paramShort1;
      this.max = paramShort2;
      this.enabled = paramBoolean;
    }

    public final boolean isValidPriority()
    {
      // Accepts 0 through 15 inclusive; because priority is a signed byte, a value such as -1
      // fails.
      return this.priority >= 0 && this.priority <= 15;
    }

    public final boolean isReservedRange()
    {
      // True only for 23, 24 or 25, so no priority passes both this check and isValidPriority.
      return this.priority >= 23 && this.priority <= 25;
    }
  }

/*
 * Holds one mutable record of nine public fields filled by the constructor, plus two checks that
 * place tileHeight in a low or high band.
 */
package app.ui14;

public final class ChannelConfig {
    public short index;
    public byte tileHeight;
    public byte count;
    public String errorText;
    public String level;
    public byte TimeWindowSleeper;
    public short text;
    public short AppMidlet;
    public boolean dirty2;

    /**
     * Copies each argument into the field of the same name, with no validation.
     */
    public ChannelConfig(
            short index,
            byte tileHeight,
            byte count,
            String errorText,
            String level,
            byte TimeWindowSleeper,
            short text,
            short AppMidlet,
            boolean dirty2
    ) {
        this.index = index;
        this.tileHeight = tileHeight;
        this.count = count;
        this.errorText = errorText;
        this.level = level;
        this.TimeWindowSleeper = TimeWindowSleeper;
        this.text = text;
        this.AppMidlet = AppMidlet;
        this.dirty2 = dirty2;
    }

    /**
     * True for 0 through 15 inclusive; negative byte values fail the first test.
     */
    public final boolean hasTileHeightInLowRange() {
        return this.tileHeight >= 0 && this.tileHeight <= 15;
    }

    /**
     * True only for 23, 24 or 25; values 16 through 22 pass neither check.
     */
    public final boolean hasTileHeightInHighRange() {
        return this.tileHeight >= 23 && this.tileHeight <= 25;
    }
}

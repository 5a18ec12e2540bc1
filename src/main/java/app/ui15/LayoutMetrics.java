/*
 * Holds mutable public layout fields for one element. The constructors seed the positions and load
 * a channel from ChannelRegistry by the short font id, and resize later moves top and baseline.
 */
package app.ui15;

final public class LayoutMetrics {
    // Moves top/baseline and recomputes the quarter-scaled width and height.
    final public void resize(final int p_top, final int p_baseline) {
        top = p_top;
        baseline = p_baseline;
        // The arithmetic shift divides by four, rounding toward negative infinity: top 10 with
        // left 3 gives 7 >> 2 = 1, and -7 >> 2 gives -2.
        width = (p_top - left) >> 2;
        height = (p_baseline - right) >> 2;
        // Flags end at 2 after any resize; the four-argument constructor sets 1 and the
        // six-argument one leaves 0.
        flags = 2;
    }

    public boolean enabled = false;
    public long counter = 0;
    public int left, top, right, bottom, baseline;
    public int width, height;
    public byte flags;
    public FontStyle font;
    public ChannelConfig channel;

    public LayoutMetrics(final short p_left, final short p_font, final int p_top, final int p_right, final int p_bottom, final int p_baseline) {
        bottom = p_left;
        channel = ChannelRegistry.load(p_font);
        left = p_bottom;
        right = p_right;
        top = p_bottom;
        baseline = p_baseline;
        width = (p_bottom - p_top) >> 2;
        height = 5;
    }

    public LayoutMetrics(final short p_left, final short p_font, final int p_top, final int p_bottom) {
        bottom = p_left;
        channel = ChannelRegistry.load(p_font);
        top = p_top;
        left = p_top;
        right = p_bottom;
        baseline = p_bottom;
        flags = 1;
    }
}

/*
 * Mutable bounds record whose mode shows how the bounds were last set: 0 from the six-argument
 * constructor, 1 from the four-argument one and 2 after setBounds. Width and height hold a quarter
 * of each span.
 */
package f;

public final class LayoutMetrics {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int width;
    public int height;
    public int startX;
    public ChannelConfig config;
    public byte mode;
    public boolean ready = false;
    public BitmapFont font;
    public long counterZero = 0L;

    public LayoutMetrics(short heightFactor, short fontKey, int start, int topValue, int end, int bottomValue) {
        this.startX = heightFactor;
        this.config = ChannelConfigTable.lookup(fontKey);
        this.left = end;
        this.top = topValue;
        this.right = end;
        this.bottom = bottomValue;
        // Subtraction binds before the shift, so this is (end - start) / 4 rounded down; end 100
        // and start 20 give 20.
        this.width = end - start >> 2;
        this.height = 5;
    }

    public LayoutMetrics(short heightFactor, short fontKey, int yOffset, int borderOffset) {
        this.startX = heightFactor;
        this.config = ChannelConfigTable.lookup(fontKey);
        this.right = yOffset;
        // Each edge pair collapses to a single coordinate, and width and height stay 0.
        this.left = yOffset;
        this.bottom = borderOffset;
        this.top = borderOffset;
        this.mode = 1;
    }

    public final void setBounds(int topNew, int leftNew) {
        this.right = topNew;
        this.bottom = leftNew;
        // The span is measured from the current left and top; left 10 and topNew 50 give width 10.
        this.width = topNew - this.left >> 2;
        this.height = leftNew - this.top >> 2;
        this.mode = 2;
    }
}

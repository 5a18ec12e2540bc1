/*
 * Holds an object's kind, network id, current coordinates and target coordinates, plus per-step
 * deltas derived from the gap between them. The ready flag records what set it up: 0 after the
 * six-argument constructor, 1 after the four-argument one, and 2 after setBounds.
 */
package app.ui9;

public final class ChunkState {
    public int GcTask;
    public int pageId;
    public int listIndex;
    public int position;
    public int iconImage;
    public int closed;
    public int closing;
    public ObjectKind kind;
    public byte ready;
    public ChannelConfig RenderSpec;
    public boolean enabled = false;
    public long tags;

    /**
     * Leaves ready at 0 and fixes the vertical delta at 5; the horizontal delta is (angle - x) >>
     * 2, so angle 40 and x 8 give 8.
     */
    public ChunkState(short netId, short kindId, int x, int y, int angle, int age) {
        tags = 0L;
        closing = netId;
        kind = KindRegistry.LayoutMetrics(kindId);
        GcTask = angle;
        pageId = y;
        listIndex = angle;
        position = age;
        iconImage = angle - x >> 2;
        closed = 5;
    }

    /**
     * Starts at rest: current and target coincide, the deltas stay 0, and ready becomes 1.
     */
    public ChunkState(short netId, short kindId, int x, int y) {
        tags = 0L;
        closing = netId;
        kind = KindRegistry.LayoutMetrics(kindId);
        listIndex = x;
        GcTask = x;
        position = y;
        pageId = y;
        ready = 1;
    }

    // Sets a new target and the per-step delta (a quarter of the distance) toward it.
    public final void setBounds(int newTargetX, int newTargetY) {
        listIndex = newTargetX;
        position = newTargetY;
        // Shift binds looser than minus, so this is (target - current) >> 2; a gap of 80 gives 20,
        // and a gap of -5 gives -2 because it rounds toward negative infinity.
        iconImage = newTargetX - GcTask >> 2;
        closed = newTargetY - pageId >> 2;
        ready = 2;
    }
}

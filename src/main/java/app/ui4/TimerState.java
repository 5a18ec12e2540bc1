/*
 * Groups frame, painter and short arrays with a start and creation time.
 */
package app.ui4;

public final class TimerState {
    public frames frames[];
    public Painter painters[];
    public short shorts[];
    public long start = 0L;
    public long time = System.currentTimeMillis();
}

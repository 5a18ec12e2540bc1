/*
 * Holds sample, record and value arrays, with lastUpdate starting at zero and createdAt taken from
 * the clock.
 */
package app;

public final class TimedStore {
    public DataPoint[] samples;
    public long lastUpdate;
    public long createdAt;
    public TimedRecord[] records;
    public short[] values;

    public TimedStore() {
        super();
        this.lastUpdate = 0;
        this.createdAt = System.currentTimeMillis();
    }
}

/*
 * Contract for a receiver that takes objects addressed by an integer index.
 */
package app.ui8;

public interface ObjectSink {
    public void put(int idx, Object value);
}

/*
 * Receives objects paired with an int index through a single put method.
 */
package app.ui10;

public interface ObjectSink {
    void put(int i, Object obj);
}

/*
 * Takes an object under an int id; implementers decide what storing means.
 */
package app;

public interface ObjectSink {
    void store(int id, Object value);
}

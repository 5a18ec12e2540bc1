/*
 * Interface for receivers that take an object at an integer position.
 */
package app.ui11;

public interface ObjectSink {
    void put(int position, Object data);
}

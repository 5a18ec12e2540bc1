/*
 * Takes an object under an int key via put.
 */
package app;

public interface ObjectSink {

    void put(int key, Object value);

}

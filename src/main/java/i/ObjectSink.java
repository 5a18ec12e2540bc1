/*
 * Receives objects paired with an int key through a single put method.
 */
package i;

public interface ObjectSink {

    void put(int i, Object o);
}

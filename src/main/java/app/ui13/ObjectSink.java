/*
 * Contract for a receiver of objects, each paired with an integer index.
 */
package app.ui13;

public interface ObjectSink {
    void accept(int index, Object value);
}

/*
 * Callback contract that takes an arbitrary object value under an int key.
 */
package app.ui2;

public interface ObjectSink {
    void accept(int key, Object value);
}

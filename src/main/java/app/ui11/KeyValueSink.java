/*
 * Interface for receivers of string key and value pairs that also expose a flush method.
 */
package app.ui11;

public interface KeyValueSink {
    void put(String key, String value);
    void flush();
}

/*
 * Receives string key-value pairs through put, with flush as a separate call.
 */
package app.ui10;

public interface KeyValueSink {
    void put(String key, String value);

    void flush();
}

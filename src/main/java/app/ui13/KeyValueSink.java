/*
 * Contract for a receiver of string key-value pairs, with a separate flush step.
 */
package app.ui13;

public interface KeyValueSink {
    void store(String key, String value);

    void flush();
}

/*
 * Accepts string key/value pairs through put, with a separate flush call.
 */
package app;

public interface KeyValueSink {

    void put(String key, String value);

    void flush();

}

/*
 * Receiver for string key/value writes plus a flush call whose effect is left to implementers.
 */
package app;

public interface KeyValueSink {
    void write(String key, String value);
    void flush();
}

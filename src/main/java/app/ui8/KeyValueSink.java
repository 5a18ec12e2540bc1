/*
 * Contract for a receiver of string key-value pairs, plus a separate flush call.
 */
package app.ui8;

public interface KeyValueSink {
    public void put(String key, String value);

    public void flush();
}

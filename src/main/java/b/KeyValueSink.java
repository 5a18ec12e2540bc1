/*
 * Callback taking string key/value pairs, plus a clear operation.
 */
package b;

public interface KeyValueSink
{
    void store(final String key, final String value);

    void clear();
}

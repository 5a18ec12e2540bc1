package q;

/**
 * Receives string key-value pairs, with flush marking the end of a batch.
 */
public interface KeyValueSink {
    public void put(String k, String v);
    public void flush();
}

package q;

/**
 * Receives objects keyed by int.
 */
public interface ObjectSink {
    void put(int key, Object object);
}

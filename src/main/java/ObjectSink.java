/**
 * Receives an object paired with an integer index.
 */
public interface ObjectSink {
    void accept(int index, Object data);
}

package app;

import java.io.DataInputStream;

/**
 * A source of length-prefixed data read by Util.
 */
public interface ResourceReader {

    /**
     * Each call returns the stream the length-prefixed data is read from.
     */
    DataInputStream stream();
}

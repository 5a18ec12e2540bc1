/*
 * Holds shared public mutable state: a vector buffer, an array of layout metrics with a slot
 * count, a table of byte chunks, a level, two byte arrays and a flag.
 */
package app;

import java.util.Vector;

public final class CodecState {

    public Vector buffer = new Vector();

    public LayoutMetrics[] sprites;
    public int slotCount;

    public byte[][] chunks;
    public int level;

    public byte[] stringConstants;
    public byte[] data;
    public boolean appendChar;

    public CodecState() {
        new Vector();
        // The chunk table starts with four null entries, so each must be assigned before it is
        // read.
        this.chunks = new byte[4][];
        this.appendChar = false;
    }
}

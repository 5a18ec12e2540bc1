/*
 * Plain holder of three public int fields, with no behaviour.
 */
package app.ui7;

public final class BufferProcessor {

    public int MemoryReclaimer;
    public int index;
    public int length;
}

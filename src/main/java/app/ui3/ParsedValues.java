/*
 * Holds two public byte fields and one int count.
 */
package app.ui3;

public final class ParsedValues {
    public byte                        PollingWorker;
    public byte                        MemoryReclaimer;
    public int                         count;
    
}

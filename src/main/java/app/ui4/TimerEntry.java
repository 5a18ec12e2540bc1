/*
 * Holds one timer entry: its type looked up by id in the shared states table, a slot count, a
 * mode, and a level scaled down from smoothness.
 */
package app.ui4;

public final class TimerEntry {
    public int level;
    public EntryType state;
    public short mode;
    public static EntryType states[];
    public int slotCount;

    public TimerEntry(byte typeId, int slotCountA, int smoothness, short mode) {
        EntryType[] allStates = TimerEntry.states;
        // states must be filled first; a typeId past its length throws, and negative byte ids also
        // throw.
        this.state = allStates[typeId];
        this.slotCount = slotCountA;
        // Integer division drops the remainder, so smoothness 2500 gives level 2.
        this.level = smoothness / 1000;
        this.mode = mode;
    }

    public static void cinitclone() {
        InitHook.run(45);
        init();
    }

    public static void clears() {
        states = null;
    }

    public static void init() {
    }

    public static void clearStates() {
        states = null;
    }

    static {
        Static.regClass(22);
        cinitclone();
    }
}

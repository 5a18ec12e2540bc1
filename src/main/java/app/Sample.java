/*
 * Sample record that looks up its type in the shared static records table when it is built, and
 * stores an event number, a timestamp divided by 1000 and a slot.
 */
package app;

public final class Sample {
    public static SampleType[] records;
    public int index;
    public int level;
    public short slot;
    public SampleType entry;

    static {
        Static.regClass(22);
        Sample.cinitclone();
    }

    public Sample(final byte index, final int event, final int ts, final short idx) {
        super();
        // The records table must be set before construction; a null table throws
        // NullPointerException, and a negative or too-large byte index throws
        // ArrayIndexOutOfBoundsException.
        this.entry = Sample.records[index];
        this.index = event;
        // Integer division drops the remainder, so a ts of 2999 gives a level of 1.
        this.level = ts / 1000;
        this.slot = idx;
    }

    public static void cinitclone() {
        Bootstrap.init(45);
        Sample.staticInit();
    }

    public static void staticInit() {
    }

    public static void resetStatics() {
        Sample.records = null;
    }

    public static void clears() {
        Sample.records = null;
    }
}

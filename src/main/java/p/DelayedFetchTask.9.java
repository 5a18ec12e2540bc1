/*
 * Holds one fetch task, building primaryEntries and secondaryEntries by decoding the two given
 * strings through two separate StringTables tables with the same argument; the other arrays are
 * kept as the passed references.
 */
package p;

public final class DelayedFetchTask {

    public int index;
    public String[] primaryEntries;

    public String[] level;
    public short[] pageId;
    public short timeWindow;
    public String[] secondaryEntries;

    public DelayedFetchTask(
        byte index,
        String primaryText,
        String secondaryText,
        String[] level,
        short[] pageId,
        short timeWindow
    ) {
        // The byte parameter widens to int, so index stays within -128 to 127.
        this.index = index;

        this.primaryEntries = StringTables.primaryTable
                .decode(primaryText, 155);

        this.secondaryEntries = StringTables.secondaryTable
                .decode(secondaryText, 155);

        this.level = level;
        this.pageId = pageId;
        this.timeWindow = timeWindow;
    }
}

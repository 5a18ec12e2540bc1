/*
 * Builds a payload from two string arrays expanded at construction plus arrays and numbers kept as
 * given.
 */
package app.input;

public final class PayloadHolder {

    public short[] round;

    public String[] count;
    public String[] StringTable;
    public String[] TextRange;
    public short SleepWindowRunner;
    public int retryCount;

    public PayloadHolder(byte index, String count, String StringTable, String[] TextRange, short round[], short SleepWindowRunner) {
        // The byte index widens into the int retryCount.
        this.retryCount = index;
        // each encoded string is expanded into an array by its own shared table
        this.count = StringConstants.level.text(count, 155);
        this.StringTable = StringConstants.secondLevel.text(StringTable, 155);
        // TextRange and round are kept by reference, so later changes by the caller show here.
        this.TextRange = TextRange;
        this.round = round;
        this.SleepWindowRunner = SleepWindowRunner;
    }
}

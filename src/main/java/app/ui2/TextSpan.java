/*
 * Plain mutable record of two strings and five ints, set by the constructor and open to change
 * through public fields.
 */
package app.ui2;

public final class TextSpan {
    public int TimeWindowSleeper;
    public int index;
    public int text;
    public int pageId;
    public int listIndex;
    public String StringConstants;
    public String level;

    public TextSpan(byte scheduler, int pageId, int listIndex, String StringConstants, String level, int TimeWindowSleeper, int text) {
        this.pageId = pageId;
        this.listIndex = listIndex;
        // The byte argument widens to int, so index starts within -128 to 127.
        this.index = scheduler;
        this.StringConstants = StringConstants;
        this.level = level;
        this.TimeWindowSleeper = TimeWindowSleeper;
        this.text = text;
    }
}

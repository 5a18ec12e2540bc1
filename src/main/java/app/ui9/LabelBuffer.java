/*
 * Mutable label record whose text starts as an empty string, not null.
 */
package app.ui9;

public final class LabelBuffer {
    public LabelTarget DelayedFetchTask;
    public int listIndex;
    public int pageId;
    public String text;
    public int index;

    public LabelBuffer() {
        text = "";
    }
}

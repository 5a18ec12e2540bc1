/*
 * Plain mutable holder: public fields only, no methods or initializers.
 */
package app.ui11;

/* File: DelayedFetchTask.java */
public final class DelayedFetchTask {

    public String pageId;
    public int index;
    public int listIndex;
    public int count;
    public String[][] labels;
    public int enabled;
}

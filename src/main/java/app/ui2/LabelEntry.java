/*
 * Plain holder pairing a label's text with a key and an index.
 */
package app.ui2;

public final class LabelEntry {

    public int index;
    public String text;
    public String key;
}

/*
 * A mutable holder that pairs a TokenEntry with integer fields and text.
 */
package app.ui8;

public final class TokenCounter {
    public int listIndex;
    public TokenEntry index;
    public int pageId;
    public String text = "";
    public int rowCount;
}

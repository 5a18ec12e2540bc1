/*
 * Mutable holder for text, starting empty, three ints and a tag.
 */
package app.ui;

public final class TokenCounter {
    public String text = "";
    public int index, listIndex, level;
    public TokenTag tags;
}

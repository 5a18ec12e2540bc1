/*
 * Holder for a text, font, indices and a page id; text starts empty, not null.
 */
package app.ui7;

public final class TokenCounter {
    public int index;
    public int listIndex;
    public BitmapFont font;
    public int pageId;
    public String text;

    public TokenCounter() {
        super();
        this.text = "";
    }
}

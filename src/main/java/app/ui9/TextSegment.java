/*
 * Pairs a string with a font and an integer; the one-argument constructor supplies the default
 * font and 20, and the no-argument one leaves every field at its default.
 */
package app.ui9;

public final class TextSegment {
    public String text;
    BitmapFont DelayedFetchTask;
    public int pageId;

    public TextSegment(String text) {
        DelayedFetchTask = BitmapFont.defaultFont;
        this.text = text;
        pageId = 20;
    }

    public TextSegment(String text, BitmapFont font, int pageId) {
        DelayedFetchTask = font;
        this.text = text;
        this.pageId = pageId;
    }

    public TextSegment() {}
}

/*
 * Holds a text run's width, font, list index and page id.
 */
package g;

public final class TokenCounter {

    public int width;
    public FontFace font;
    public int listIndex;
    public int pageId;
    public String text;

    public TokenCounter()
    {
        text = "";
    }
}

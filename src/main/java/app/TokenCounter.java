/*
 * Mutable holder for a font, a text string that starts empty, a left/top position and a width.
 */
package app;

public final class TokenCounter {
    public BitmapFont font;
    public int left;
    public int top;
    public String text = "";
    public int width;
}

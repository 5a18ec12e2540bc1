/*
 * Mutable holder for a TextSpan with start, end and length; text starts empty, not null.
 */
package app.ui13;

public final class TokenCounter {
    public int end;
    public int length;
    public int start;
    public TextSpan span;
    public String text = "";
    
}

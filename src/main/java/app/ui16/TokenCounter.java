/*
 * Holds a token source, text that starts empty, and three integer counters.
 */
package app.ui16;

public final class TokenCounter {

    public TokenSource index;
    public String text;
    public int counterZero;
    public int ready;
    public int pageId;

    public TokenCounter() {
        this.text = "";
    }
}

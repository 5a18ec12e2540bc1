/*
 * Plain holder that pairs an index with two strings, text and caption.
 */
package app.ui12;

public final class labels {

    public int index;
    public String text, caption;
}

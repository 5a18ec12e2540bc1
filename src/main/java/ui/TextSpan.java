/*
 * Holds one line of text with a short index, a page id and a selection flag that starts false.
 */
package ui;

public final class TextSpan {
    public String text;

    public short index;

    public short pageId;

    public boolean selected = false;

    public TextSpan(final String text,
        final short index,
        final short pageId) {
        this.index = index;
        this.pageId = pageId;
        this.text = text;
    }
}

/*
 * Mutable cursor and pane state for a scrolling view. Both constructors set only the scroll cursor
 * and selected line, so the other fields start at zero.
 */
package app.ui10;

public final class Viewport {

    public int scrollCursor;
    public int selectedLine;
    public int visibleRows;
    public int columnCursor;
    public int paneState = 0;
    public int detailScrollCursor;

    public Viewport() { scrollCursor = 0; selectedLine = 0; }

    public Viewport(int scrollCursor, int selectedLine) {
        this.scrollCursor = scrollCursor;
        this.selectedLine = selectedLine;
    }
}

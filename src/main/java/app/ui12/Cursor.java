/*
 * Mutable holder for a span's size, bounds, text and owning node.
 */
package app.ui12;

public final class Cursor {
    public int size, start, end;
    public String text = "";
    public Node owner;
}

/*
 * Plain mutable record of a page's index, title and label.
 */
package app.ui12;

public final class PageInfo {
    public int index;
    public String title;
    public String label;
}

/*
 * Plain holder for a page size, a title and body text.
 */
package app.ui15;

public final class Record {
    public int pageSize;
    public String title;
    public String text;
}

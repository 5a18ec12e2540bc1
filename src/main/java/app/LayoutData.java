/*
 * Plain data holder for a page's source position, size and entries.
 */
package app;

public final class LayoutData
{
    public int srcX;
    public String pageId;
    public int srcY;
    public int width;
    public int height;
    public String[][] entries;
}

/*
 * Plain data holder with an int index and two public String fields, pageId and tileWidth.
 */
package app.ui4;

public final class pageSize{
public int index;
public String pageId;
public String tileWidth;
}

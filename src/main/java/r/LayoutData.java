/*
 * Plain holder for a page's id, list position, cell grid and dimensions.
 */
package r;

public final class LayoutData {
  public int index;
  
  public String pageId;
  
  public int listIndex;
  
  public String[][] cells;
  
  public int width;
  
  public int height;
}

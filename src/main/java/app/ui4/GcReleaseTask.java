/*
 * Plain mutable holder for a page id, several counters and a string grid.
 */
package app.ui4;

public final class GcReleaseTask
{
  public String pageId;
  public int slotCount;
  public int attempt;
  public int index;
  public int tileWidth;
  public String[][] values;
}

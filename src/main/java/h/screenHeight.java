/*
 * Plain holder of three public int fields for frame width, page id and list index.
 */
package h;

public final class screenHeight {
  public int frameWidth;
  public int pageId;
  public int listIndex;
}

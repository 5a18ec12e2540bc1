/*
 * Plain holder whose text starts as an empty string rather than null.
 */
package app.ui7;

public final class TokenCounter {
  public BufferProcessor index;
  public String text = "";
  public int pageId;
  public int listIndex;
  public int count;
}

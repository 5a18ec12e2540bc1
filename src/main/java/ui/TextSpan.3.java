/*
 * Plain data holder pairing a text string with a short index and page id.
 */
package ui;

public final class TextSpan {
  public String text;
  public short index;
  /**
   * Starts false, and the constructor never sets it.
   */
  public boolean flag = false;
  public short pageId;
  
  public TextSpan(String text, short index, short pageId) {
    this.index = index;
    this.pageId = pageId;
    this.text = text;
  }
}

/*
 * Holds a string with short start and end positions, plus a dirty flag that starts false.
 */
package ui;

public final class TextSpan {
  public boolean dirty = false;

  public short start;

  public short end;

  public String text;

  public TextSpan(String text, short start, short end) {
    this.start = start;
    this.end = end;
    this.text = text;
  }
}

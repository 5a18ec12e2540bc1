/*
 * Holds an index together with two strings, text and label.
 */
package app.ui;

public final class labels {

  public int index;
  public String text;
  public String label;
}

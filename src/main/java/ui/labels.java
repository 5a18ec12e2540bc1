/*
 * Holds an integer key with title and body text in public mutable fields, with no behaviour of its
 * own.
 */
package ui;

public final class labels {

  public int key;

  public String title;

  public String body;
}

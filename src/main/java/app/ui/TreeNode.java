/*
 * Pairs an index with an array of PageStats entries.
 */
package app.ui;

public final class TreeNode {

  public int index;
  public PageStats[] pages;
}

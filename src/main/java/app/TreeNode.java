/*
 * Holds a node's child nodes and an integer length.
 */
package app;

/**
 * 木の要素
 */
public final class TreeNode {

  public int length;

  /**
   * 子供
   */
  public TreeNode[] children;
}

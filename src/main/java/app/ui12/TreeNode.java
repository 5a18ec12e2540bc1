/*
 * Plain holder for a public size value and an array of child nodes.
 */
package app.ui12;

public final class TreeNode {

    public int size;
    public ChildNode[] children;
}

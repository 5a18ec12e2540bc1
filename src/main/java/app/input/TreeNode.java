/*
 * Holds an array of child entries along with a depth value.
 */
package app.input;

public final class TreeNode {
    public TreeEntry[] children;
    public int depth;
}

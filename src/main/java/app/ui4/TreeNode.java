/*
 * Pairs a frame counter with an array of child items.
 */
package app.ui4;

public final class TreeNode {
    public int frameCounter;
    public TreeItem[] children;
}

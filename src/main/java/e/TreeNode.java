/*
 * Plain holder pairing a screen height with child nodes; no behaviour.
 */
package e;

public final class TreeNode {
    public int screenHeight;
    public ChildNode[] children;
}

/*
 * Plain mutable holder pairing an array of NodeEntry children with a screen height.
 */
package app.ui7;

public final class TreeNode {
	public NodeEntry[] children;
	public int screenHeight;
}

/*
 * Plain holder pairing a screen height with an array of child entries.
 */
package i;

public final class TreeNode {
	public int screenHeight;
	public NodeEntry[] children;
}

/*
 * Plain holder of an index and an array of FrameHeader2 children.
 */
package app.ui5;

public final class TreeNode {
	public int index;
	public FrameHeader2[] children;
}

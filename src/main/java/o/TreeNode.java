/*
 * Holder that pairs an array of TreeChild entries with an int depth.
 */
package o;

public final class TreeNode {

	public TreeChild[] children;

	public int depth;

	public TreeNode()
	{
	}

}

/*
 * A data holder for a screen height and an array of child entries.
 */
package app.ui8;

public final class TreeNode {
		public int screenHeight;
		public TreeEntry[]	children;
	}

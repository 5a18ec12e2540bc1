/*
 * Holds a node's child entries and an integer height.
 */
package app;

public final class TreeNode {

			/**
			 * Children
			 */
			public NodeEntry[] children;

			public int screenHeight;
		}

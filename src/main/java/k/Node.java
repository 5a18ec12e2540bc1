/*
 * Plain data: an index plus an array of child nodes, with no behaviour.
 */
package k;

public final class Node {
	public int index;
	public ChildNode[] children;
}

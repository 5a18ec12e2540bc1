/*
 * Plain holder pairing a size value with an array of Vector3 points.
 */
package app.ui10;

public final class TreeNode {
    public int size;
    public Vector3[] points;
}
